/*
 * Contract for 3DS detail requests: success delivers the details, and failure delivers a
 * CashierError plus an optional 3DS error model from the server.
 */
package com.didi.global.fintech.cashier.network.callback

import com.didi.global.fintech.cashier.model.CashierError
import com.didi.global.fintech.cashier.model.net.response.PaymentThreeDSDetailsResponse
import com.didi.global.fintech.cashier.model.net.response.ThreedsErrorModel

interface ThreeDSErrorCallback {
    fun onSuccess(detailResponse: PaymentThreeDSDetailsResponse)
    fun onFailure(cashierError: CashierError, error: ThreedsErrorModel?)
}
