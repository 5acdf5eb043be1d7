/*
 * Reply to a step check, whose RotationData says how the check went.
 */
package com.didi.payment.kycservicecenter.net.resp

import com.didi.payment.commonsdk.net.WBaseResp

class KycCheckResp(var data: RotationData? = null) : WBaseResp()
