package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.gift

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CountDown(
    @SerializedName("color")
    val color: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("timeRemaining")
    val timeRemaining: String?,
) : Serializable {
    // 向上取整计算天数
    fun getDays(): String? {
        return if (timeRemaining.isNullOrEmpty()) {
            null
        } else {
            // A non-numeric timeRemaining falls through to null.
            try {
                val startSecond = timeRemaining.toLong()
                // timeRemaining is in milliseconds, and only more than one full day gives a value.
                // For example, (90,000,000 - 1) / 86,400,000 = 1, plus 1 gives "02", and exactly two
                // days, 172,800,000, gives "02" too.
                if (startSecond > 24 * 60 * 60 * 1000) {
                    val day = (startSecond - 1) / (24 * 60 * 60 * 1000) + 1
                    String.format("%02d", day)
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }
    }
}
