package com.didi.payment.kycservicecenter.net.resp

import com.didi.payment.commonsdk.net.WBaseResp
import java.io.Serializable

/** A face or document session and the vendor token that opens it. */
class KycIdResp : WBaseResp() {
    var data: Data? = null

    class Data : Serializable {
        var sessionId: String? = null
        var token: String? = null
    }
}
