package com.didi.payment.kycservicecenter.view.face

/** Success-page listener: told when the page has been shown long enough. */
interface FaceStateSuccessListener : FaceStateListener {
    fun onFinish()
}
