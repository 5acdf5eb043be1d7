package com.didi.payment.kycservicecenter.vm

import android.app.Application
import com.didi.payment.commonsdk.ui.WBaseViewModel

/** The welcome step's view model: the page reads the flow's shared guidance instead. */
class KycGuideVM(application: Application) : WBaseViewModel(application)
