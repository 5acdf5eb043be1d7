package com.didi.global.fintech.cashier.core.action

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.didi.global.fintech.cashier.model.net.request.CashierAction
import com.didi.global.fintech.cashier.user.model.CashierParam

/** Runs a multi-verify step (risk verification, then card 3DS); false when it can't. */
interface IGlobalCashierMultiVerifyActionHandler {
    fun handle(lifecycleOwner: LifecycleOwner, viewModelStoreOwner: ViewModelStoreOwner, action: CashierAction?,
               cashierParam: CashierParam?, uniqueId: String?): Boolean
    fun onDestroy()
}
