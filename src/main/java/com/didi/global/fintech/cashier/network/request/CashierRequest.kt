/*
 * Posts cashier requests through PayRpc to fixed paths. A Gson TypeToken is passed with each
 * request, so the response body parses into a CashierBaseResponse with the right data type.
 * Results come back only through the given callback.
 */
package com.didi.global.fintech.cashier.network.request

import com.didi.global.fintech.cashier.model.net.request.PrepayRequest
import com.didi.global.fintech.cashier.model.net.response.CashierBaseResponse
import com.didi.global.fintech.cashier.model.net.response.PaymentThreeDSDetailsResponse
import com.didi.global.fintech.cashier.model.net.response.PrepayResponse
import com.didichuxing.foundation.rpc.RpcService
import com.google.gson.reflect.TypeToken
import global.didi.pay.network.PayRpc

/** The cashier server's APIs. */
object CashierRequest {
    const val PATH_PREPAY = "/global/pay/cashier/prepay"
    const val PATH_THREEDS_DETAILS = "/global/pay/cashier/threeds/details"

    fun prepay(request: PrepayRequest, callback: RpcService.CallbackV2<CashierBaseResponse<PrepayResponse>>) {
        // The anonymous TypeToken subclass keeps the generic argument at runtime, which a plain
        // class literal would lose to erasure.
        PayRpc.post(PATH_PREPAY, request, object : TypeToken<CashierBaseResponse<PrepayResponse>>() {}.type, callback)
    }

    fun threeDSDetails(body: Map<String, Any?>, callback: RpcService.CallbackV2<CashierBaseResponse<PaymentThreeDSDetailsResponse>>) {
        PayRpc.post(PATH_THREEDS_DETAILS, body,
            object : TypeToken<CashierBaseResponse<PaymentThreeDSDetailsResponse>>() {}.type, callback)
    }
}
