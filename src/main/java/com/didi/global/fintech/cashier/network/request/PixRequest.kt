/*
 * Posts the three Pix calls for an order, each sending only the out trade id and parsing the reply
 * into its own response type. The calls fetch the banks to pay from, the order's Pix code, and
 * whether its payment has arrived. Each call is wrapped in the cashier envelope through a
 * TypeToken, as in CashierRequest.
 */
package com.didi.global.fintech.cashier.network.request

import com.didi.global.fintech.cashier.model.net.response.CashierBaseResponse
import com.didi.global.fintech.cashier.model.net.response.pix.PixBanksResponse
import com.didi.global.fintech.cashier.model.net.response.pix.PixCodeResponse
import com.didi.global.fintech.cashier.model.net.response.pix.PixStatusResponse
import com.didichuxing.foundation.rpc.RpcService
import com.google.gson.reflect.TypeToken
import global.didi.pay.network.PayRpc

/** The cashier server's Pix APIs. */
object PixRequest {
    /**
     * A null outTradeId still goes into the body map, as a null value rather than being left out.
     */
    fun banks(outTradeId: String?, callback: RpcService.CallbackV2<CashierBaseResponse<PixBanksResponse>>) {
        PayRpc.post("/global/pay/cashier/pix/banks", mapOf("out_trade_id" to outTradeId),
            object : TypeToken<CashierBaseResponse<PixBanksResponse>>() {}.type, callback)
    }

    fun code(outTradeId: String?, callback: RpcService.CallbackV2<CashierBaseResponse<PixCodeResponse>>) {
        PayRpc.post("/global/pay/cashier/pix/code", mapOf("out_trade_id" to outTradeId),
            object : TypeToken<CashierBaseResponse<PixCodeResponse>>() {}.type, callback)
    }

    fun status(outTradeId: String?, callback: RpcService.CallbackV2<CashierBaseResponse<PixStatusResponse>>) {
        PayRpc.post("/global/pay/cashier/pix/status", mapOf("out_trade_id" to outTradeId),
            object : TypeToken<CashierBaseResponse<PixStatusResponse>>() {}.type, callback)
    }
}
