/*
 * Page contract the dialog drives: bindData, addStateListener, then enter; exit runs before
 * replacement.
 */
package com.didi.payment.kycservicecenter.view.face

import com.didi.payment.commonsdk.net.WBaseResp

interface FaceStatePage {
    fun enter()
    fun exit()
    fun <T : WBaseResp> bindData(t: T)
    fun <Listener: FaceStateListener> addStateListener(l :Listener)
}
