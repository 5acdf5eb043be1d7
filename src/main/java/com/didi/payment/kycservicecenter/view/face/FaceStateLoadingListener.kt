/*
 * Listener type that adds one callback, onFinish, to the empty FaceStateListener.
 */
package com.didi.payment.kycservicecenter.view.face

abstract class FaceStateLoadingListener: FaceStateListener {
    abstract fun onFinish()
}
