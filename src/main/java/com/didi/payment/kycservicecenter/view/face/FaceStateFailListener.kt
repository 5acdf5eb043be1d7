/*
 * Failure-page listener: quit serves the exit button, retry the again button.
 */
package com.didi.payment.kycservicecenter.view.face

abstract class FaceStateFailListener: FaceStateListener {
    abstract fun quit()
    abstract fun retry()
}
