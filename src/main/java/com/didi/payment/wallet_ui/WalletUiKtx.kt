package com.didi.payment.wallet_ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import com.didi.payment.base.exts.ApplicationContextProvider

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

/** A colour of the program's resources. */
fun getColor(id: Int): Int = ContextCompat.getColor(ApplicationContextProvider.getContext(), id)

/** A drawable of the program's resources. */
fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(ApplicationContextProvider.getContext(), id)

fun Float.dp2px(): Float = UiUtils.floatSize(1) * this

/** Shows the view, or hides it (GONE) for false. */
fun View.visibilityOrGone(visible: Boolean = true) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Hands the status bar's height to the action, once the view is attached to its window. */
fun configStatusBarHeight(view: View, action: (Int) -> Unit) {
    val id = view.resources.getIdentifier("status_bar_height", "dimen", "android")
    action(if (id > 0) view.resources.getDimensionPixelSize(id) else 0)
}

/** A card background: rounded, filled, raised by its shadow's offset in dp. */
fun View.withCardBg(radius: Float, color: Int, shadowRadius: Float, shadowColor: Int, offsetDp: Int) {
    background = GradientDrawable().apply {
        cornerRadius = radius
        setColor(color)
    }
    elevation = UiUtils.floatSize(offsetDp)
}
