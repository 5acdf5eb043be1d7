/*
 * Sends each cashier event through OmegaSDKAdapter with the order id and out-trade id, read from
 * CashierOmegaSDK at send time, followed by the event's own attributes.
 */
package com.didi.global.fintech.cashier.base.ut

import com.didiglobal.omegasdkadapter.OmegaSDKAdapter

/** The cashier's telemetry events. */
object CashierUT {
    private fun track(event: String, vararg attrs: Pair<String, Any?>) {
        // putAll runs after the order fields, so an attribute named order_id or out_trade_id would
        // replace them. Null values are sent as they are.
        OmegaSDKAdapter.trackEvent(event, mutableMapOf<String, Any?>(
            "order_id" to CashierOmegaSDK.getOrderId(),
            "out_trade_id" to CashierOmegaSDK.getOutTradeId()
        ).apply { putAll(attrs) })
    }

    fun track3dsVerifySt(type: String?) = track("fin_3ds_verify_st", "type" to type)

    fun track3dsVerifyResultSt(result: Int, errCode: String? = null, errDetail: String? = null) =
        track("fin_3ds_verify_result_st", "result" to result, "error_code" to errCode, "error_msg" to errDetail)

    fun trackActionSucEx(action: String) = track("fin_cashier_action_suc_ex", "action" to action)

    fun trackActionFailEx(action: String) = track("fin_cashier_action_fail_ex", "action" to action)

    fun trackActionCancelEx(action: String) = track("fin_cashier_action_cancel_ex", "action" to action)
}
