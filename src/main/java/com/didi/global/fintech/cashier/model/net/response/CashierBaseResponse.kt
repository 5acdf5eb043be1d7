package com.didi.global.fintech.cashier.model.net.response

/** The cashier server's envelope: errno 0 with data, or an error with its title and message. */
class CashierBaseResponse<T> {
    var errno: Int = -1
    var errtitle: String? = null
    var errmsg: String? = null
    var failedDetail: FailedDetail? = null
    var data: T? = null

    override fun toString(): String = "CashierBaseResponse(errno=$errno, errmsg=$errmsg, data=$data)"
}

/** Why an order failed, as the server details it. */
class FailedDetail {
    var payStatus: String? = null
    var failedInfo: FailedInfo? = null

    class FailedInfo {
        var system: String? = null
        var code: String? = null
        var message: String? = null
        var customerServiceCode: String? = null
    }
}
