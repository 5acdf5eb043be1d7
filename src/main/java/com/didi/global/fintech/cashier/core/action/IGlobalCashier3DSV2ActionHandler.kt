package com.didi.global.fintech.cashier.core.action

import androidx.lifecycle.LifecycleOwner
import com.didi.global.fintech.cashier.model.net.request.CashierAction
import com.didi.global.fintech.cashier.user.model.CashierParam

/** Runs a card 3DS (v2) step; false when the action isn't one it can run. */
interface IGlobalCashier3DSV2ActionHandler {
    fun handle(lifecycleOwner: LifecycleOwner, action: CashierAction?, cashierParam: CashierParam?, uniqueId: String?): Boolean
    fun onDestroy()
}
