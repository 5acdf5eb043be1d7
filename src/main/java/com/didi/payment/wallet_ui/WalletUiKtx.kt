@file:JvmName("WalletUiKtx")

package com.didi.payment.wallet_ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.didi.payment.base.exts.ApplicationContextProvider

/** dp to px. */
fun dp2px(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

@JvmName("dp2pxExt")
fun Float.dp2px(): Float = dp2px(this)

fun dp2pxInt(dp: Float): Int = (dp2px(dp) + 0.5f).toInt()

@JvmName("dp2pxIntExt")
fun Float.dp2pxInt(): Int = dp2pxInt(this)

/** The activity that the context is, or wraps; else the activity on top. */
fun getCurActivity(context: Context?): Activity? {
    var c = context
    while (c is ContextWrapper) {
        if (c is Activity) return c
        c = c.baseContext
    }
    return UiUtils.getValidTopActivity()
}

@JvmName("getCurActivityExt")
fun Context.getCurActivity(): Activity? = getCurActivity(this)

fun getString(resId: Int): String = ApplicationContextProvider.getContext().getString(resId)

fun getColor(resId: Int): Int = ContextCompat.getColor(ApplicationContextProvider.getContext(), resId)

fun getDrawable(resId: Int): Drawable? = ContextCompat.getDrawable(ApplicationContextProvider.getContext(), resId)

/** VISIBLE when show, else GONE. */
fun View?.visibilityOrGone(show: Boolean = true) {
    this?.visibility = if (show) View.VISIBLE else View.GONE
}

/**
 * A card: rounded background of the colour, raised by resetTimes px with a shadow of the colour
 * (where the platform draws coloured shadows).
 */
fun View.withCardBg(radius: Float, backgroundColor: Int, shadowRadius: Float, shadowColor: Int, resetTimes: Int) {
    background = GradientDrawable().apply {
        cornerRadius = radius
        setColor(backgroundColor)
    }
    elevation = resetTimes.toFloat().coerceAtMost(shadowRadius)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        outlineSpotShadowColor = shadowColor
        outlineAmbientShadowColor = shadowColor
    }
}

/** Hands the status bar's height to block. */
@JvmName("configStatusBarHeightOf")
fun View.configStatusBarHeight(block: (Int) -> Unit) {
    block(UiUtils.getStatusBarHeight(context))
}

/** Hands the status bar's height to the action. */
fun configStatusBarHeight(view: View, action: (Int) -> Unit) = view.configStatusBarHeight(action)

/** The activity that this context is or wraps, or null. */
fun Context?.getActivityOnly(): Activity? {
    var ctx = this
    while (ctx != null) {
        if (ctx is Activity) return ctx
        ctx = (ctx as? ContextWrapper)?.baseContext
    }
    return null
}

@JvmName("activityOf")
fun getActivityOnly(context: Context?): Activity? = context.getActivityOnly()

/** The activity to start screens from, or null when there is none. */
fun getActivityContext(context: Context?): Context? = context.getActivityOnly()

/** The drawable, tinted with the colour. */
fun ImageView?.configTintColor(resId: Int, color: Int) {
    this ?: return
    setImageDrawable(UiUtils.getTintDrawable(resId = resId, color = color))
}

/** Keeps the view in its light colours when the system is dark. */
fun View.tryCloseDarkMode() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        isForceDarkAllowed = false
    }
}
