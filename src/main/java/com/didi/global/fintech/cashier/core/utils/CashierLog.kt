/*
 * Logs under the one shared tag GlobalCashier, with debug lines prefixed by the caller's own tag.
 */
package com.didi.global.fintech.cashier.core.utils

import android.util.Log

object CashierLog {
    private const val TAG = "GlobalCashier"

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(TAG, "$tag: $msg")
    }

    @JvmStatic
    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    @JvmStatic
    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
