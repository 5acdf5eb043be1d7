package com.didi.payment.base.utils

import android.content.res.Resources

object UIUtil {

    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2pxF(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    /** The wallet pages keep their light colours; dark mode is not followed. */
    @JvmStatic
    fun isCloseDarkMode(): Boolean = true
}
