package com.didi.payment.kycservicecenter.statecontrol

import androidx.fragment.app.Fragment

/** A step of the flow: its kind (idType), the progress bar's step, and its page once shown. */
class StepInfo(val idType: String, val stepType: Int) {
    var fragment: Fragment? = null
}
