package com.didi.global.fintech.cashier.user.model

/**
 * The cashier's answer to its caller: a status and extras such as "result_toast".
 */
class CashierResult {
    var status: Int = 0
    val extras: MutableMap<String, Any?> = HashMap()

    fun putExtra(key: String, value: Any?) {
        extras[key] = value
    }

    fun getExtra(key: String): Any? = extras[key]

    override fun toString(): String = "CashierResult(status=$status, extras=$extras)"
}
