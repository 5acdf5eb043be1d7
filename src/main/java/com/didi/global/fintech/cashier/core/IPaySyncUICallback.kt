package com.didi.global.fintech.cashier.core

import com.didi.global.fintech.cashier.user.model.CashierResult

/** Receives the result of a payment made in sync mode. */
interface IPaySyncUICallback {
    fun onResult(result: CashierResult)
}
