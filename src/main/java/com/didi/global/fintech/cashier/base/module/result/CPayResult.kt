package com.didi.global.fintech.cashier.base.module.result

/**
 * How a payment ended, as the cashier reports it to telemetry: its status and why.
 */
class CPayResult(
    val status: CPayStatus,
    val errorCode: String? = null,
    val errorMsg: String? = null,
    val failedSystem: String? = null,
    val customerService: String? = null
) {
    override fun toString(): String =
        "CPayResult(status=$status, errorCode=$errorCode, errorMsg=$errorMsg, failedSystem=$failedSystem)"
}
