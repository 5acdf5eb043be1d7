package com.didi.global.fintech.cashier.model.net.request

import java.io.Serializable

/**
 * A prepay: the order, the chosen payments, and the results of the checks a previous prepay asked
 * for (3DS, risk verification, CVV).
 */
class PrepayRequest : CashierRequestCommonParams() {
    var out_trade_id: String? = null
    var product_id: String? = null
    var pay_scene: String? = null
    var payments: List<Any?>? = null
    var three_ds_v2: ThreeDSV2? = null
    var verify_result_info: VerifyResultInfo? = null
    var cvv: String? = null

    /** A finished card 3DS check. */
    class ThreeDSV2(
        val session_id: String? = null,
        val authentication_transaction_id: String? = null,
        val eci: String? = null,
        val cavv: String? = null,
        val xid: String? = null
    ) : Serializable

    /** A finished multi-verify: the 3DS session, the risk token and the 3DS result asked for. */
    class VerifyResultInfo(
        val cybs_token: String?,
        val verify_token: String?,
        val result_3ds: Result3DS?
    ) : Serializable
}
