package com.didi.global.fintech.cashier.base.module.result

/** A payment's status as the payment server names it. */
enum class CPayStatus(val value: String) {
    SUCCESS("success"),
    PAYING("paying"),
    FAILED("failed"),
    CANCEL("cancel"),
    UNKNOWN("unknown");

    companion object {
        /** An unknown or missing status is UNKNOWN. */
        @JvmStatic
        fun get(value: String?): CPayStatus = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
