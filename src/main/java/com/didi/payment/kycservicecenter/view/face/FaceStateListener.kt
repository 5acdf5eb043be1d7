/*
 * Empty marker type; FaceStatePageFailure casts it to its own listener type.
 */
package com.didi.payment.kycservicecenter.view.face

interface FaceStateListener {
}
