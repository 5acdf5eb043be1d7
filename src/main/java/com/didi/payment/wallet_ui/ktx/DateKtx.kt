/*
 * Calendar extensions that move the receiver in place to the bounds of its day or month. The day
 * versions also return the resulting epoch millis.
 */
package com.didi.payment.wallet_ui.ktx

import java.util.Calendar

fun Calendar.toDayStart(): Long {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)

    return timeInMillis
}

fun Calendar.toDayEnd(): Long {
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    set(Calendar.MILLISECOND, 999)

    return timeInMillis
}

/**
 * Returns nothing, so read timeInMillis after calling it.
 */
fun Calendar.toMonthStart() {
    set(Calendar.DATE, 1)
    toDayStart()
}

fun Calendar.toMonthEnd() {
    set(Calendar.DATE, getActualMaximum(Calendar.DATE))
    toDayEnd()
}
