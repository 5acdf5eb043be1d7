package com.didi.payment.wallet.global.utils

import android.graphics.Color

object ColorsUtils {

    /** The colour, or the default when it is empty or does not parse. */
    @JvmStatic
    fun parseColor(color: String?, default: String): Int = try {
        Color.parseColor(color?.trim())
    } catch (e: Exception) {
        Color.parseColor(default)
    }
}
