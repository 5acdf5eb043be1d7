/*
 * States the face dialog can show; CONTINUE gets no page there.
 */
package com.didi.payment.kycservicecenter.view.face

enum class FaceState {
    LOADING, SUCCESS, FAILURE, CONTINUE
}
