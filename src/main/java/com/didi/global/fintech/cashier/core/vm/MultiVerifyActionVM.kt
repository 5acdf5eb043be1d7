/*
 * Shared state for a multi-verification step: four Event LiveData signal success, risk-control
 * failure, and Cybs failure or cancel, isLoadingLD carries a loading flag, and mutable fields hold
 * risk info, 3DS v2 data and the CVV.
 */
package com.didi.global.fintech.cashier.core.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.global.fintech.cashier.model.net.request.PrepayRequest

class MultiVerifyActionVM : ViewModel() {

    val onMultiVerifySuc = MutableLiveData<Event<Unit>>()
    val onMultiVerifyRiskControlFail = MutableLiveData<Event<Unit>>()
    val onMultiVerifyCybsFail = MutableLiveData<Event<Unit>>()
    val onMultiVerifyCybsCancel = MutableLiveData<Event<Unit>>()
    val isLoadingLD = MutableLiveData<Boolean>()
    var riskInfo: PrepayRequest.VerifyResultInfo? = null
    var threeDSV2: PrepayRequest.ThreeDSV2? = null
    var cvv: String? = null
}
