/*
 * Extensions that convert unit counts to pixels using the display density.
 */
package com.didi.payment.wallet_ui.ktx

import android.content.Context

/**
 * Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5,
 * truncated to 5.
 */
fun Context.dp2px(dp: Int) = (dp * resources.displayMetrics.density + 0.5f).toInt()

fun Context.sp2px(dp: Int) = (dp * resources.displayMetrics.density + 0.5f).toInt()
