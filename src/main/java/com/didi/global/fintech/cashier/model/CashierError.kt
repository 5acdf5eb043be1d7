package com.didi.global.fintech.cashier.model

import com.didi.global.fintech.cashier.model.net.response.FailedDetail

/**
 * A failed cashier request: the server's errno with its title and message, and the order's failure
 * detail when the server sends one.
 */
class CashierError(
    val code: Int,
    val title: String,
    val message: String,
    val failedDetail: FailedDetail? = null
) {
    override fun toString(): String = "CashierError(code=$code, title=$title, message=$message)"

    companion object {
        @JvmField
        val NET_ERROR = CashierError(-1, "", "Network error, please try again")
        @JvmField
        val SERVER_UNKNOWN_ERR = CashierError(-2, "", "Something went wrong, please try again")
    }
}
