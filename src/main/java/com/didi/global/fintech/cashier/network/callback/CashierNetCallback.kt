/*
 * Contract through which cashier network calls report a parsed model or a CashierError.
 */
package com.didi.global.fintech.cashier.network.callback

import com.didi.global.fintech.cashier.model.CashierError

interface CashierNetCallback<Model> {
    fun onSuccess(response: Model)
    fun onFailure(error: CashierError)
}
