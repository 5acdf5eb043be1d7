@file:JvmName("ViewKtx")

package com.didi.payment.wallet.global.wallet.view.view.home.v4.util

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.didi.payment.wallet.global.utils.ColorsUtils
import com.didi.payment.wallet_ui.dp2px

/** A rounded background (radius in dp) of the colour; white when it has none. */
fun View.setBgGDBackground(radius: Float, color: String?) {
    background = GradientDrawable().apply {
        cornerRadius = dp2px(radius)
        setColor(ColorsUtils.parseColor(color, "#FFFFFF"))
    }
}
