package com.didi.global.fintech.cashier.model.net.response

import com.didi.global.fintech.cashier.model.net.request.CashierAction

/** The answer to a prepay: the order and the next step the cashier must take. */
class PrepayResponse {
    var orderInfo: OrderInfo? = null
    var nextStep: CashierAction? = null
}

class OrderInfo {
    var outTradeId: String? = null
    var orderId: String? = null
    var payScene: String? = null
    var amount: String? = null
}
