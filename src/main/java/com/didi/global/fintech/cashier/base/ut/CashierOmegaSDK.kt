/*
 * Holds the current order id and out-trade id that CashierUT adds to every event; setOrder
 * replaces both, nulls included.
 */
package com.didi.global.fintech.cashier.base.ut

/** The order the cashier's telemetry is about. */
object CashierOmegaSDK {
    private var orderId: String? = null
    private var outTradeId: String? = null

    @JvmStatic
    fun setOrder(orderId: String?, outTradeId: String?) {
        this.orderId = orderId
        this.outTradeId = outTradeId
    }

    @JvmStatic
    fun getOrderId(): String? = orderId

    @JvmStatic
    fun getOutTradeId(): String? = outTradeId
}
