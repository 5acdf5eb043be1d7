@file:JvmName("BalanceKtx")

package com.didi.payment.balance

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.didi.payment.base.utils.UIUtil

/** A balance card: white, rounded 16 dp. */
fun View.configCardStyle() {
    background = GradientDrawable().apply {
        cornerRadius = UIUtil.dp2pxF(16f)
        setColor(Color.WHITE)
    }
}

/** A rounded background (radius in dp) of the colour at the alpha. */
fun View.configBackground(color: String, radius: Float, alpha: Float = 1f) {
    background = GradientDrawable().apply {
        cornerRadius = UIUtil.dp2pxF(radius)
        setColor(color.parseColor())
        this.alpha = (alpha * 255).toInt()
    }
}

/**
 * A gradient of the colours; radius rounds the left corners, radiusRightTop and
 * radiusRightBottom the right ones (as radius when not given).
 */
fun View.configGradientBackground(
    colors: IntArray,
    radius: Float,
    radiusRightTop: Float? = null,
    radiusRightBottom: Float? = null,
    orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TOP_BOTTOM
) {
    val top = radiusRightTop ?: radius
    val bottom = radiusRightBottom ?: radius
    background = GradientDrawable(orientation, colors).apply {
        cornerRadii = floatArrayOf(radius, radius, top, top, bottom, bottom, radius, radius)
    }
}

@JvmName("parseColorOf")
fun String.parseColor(): Int = Color.parseColor(this)

fun parseColor(color: String): Int = Color.parseColor(color)
