/*
 * Converts dp to pixels through the UI kit's helper and gives the screen width in pixels.
 */
package com.didiglobal.sa.biz.util

import android.content.Context

/** Sizes for the home page's views. */
object UiUtils {
    fun dip2px(context: Context, dp: Float): Int =
        com.didi.global.globaluikit.utils.UiUtils.dip2px(context, dp)

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
