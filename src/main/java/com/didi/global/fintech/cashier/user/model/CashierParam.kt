package com.didi.global.fintech.cashier.user.model

import java.io.Serializable

/**
 * What a caller starts the cashier with: the order and the cashier's named params.
 */
class CashierParam : Serializable {
    var outTradeId: String? = null
    var productId: String? = null
    var payScene: String? = null
    /** Pre-authorisation: the payment is only authorised, through 3DS. */
    var preAuth: Boolean = false
    var params: HashMap<String, Any?> = HashMap()
}
