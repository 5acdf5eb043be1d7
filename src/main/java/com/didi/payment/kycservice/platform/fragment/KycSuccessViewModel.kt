/*
 * Adds nothing to KycResultViewModel; gives the success screen its own view-model type.
 */
package com.didi.payment.kycservice.platform.fragment

import android.app.Application

class KycSuccessViewModel(
    application: Application
) : KycResultViewModel(application) {

}
