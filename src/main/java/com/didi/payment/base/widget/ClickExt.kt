@file:JvmName("ClickExt")

package com.didi.payment.base.widget

import android.view.View

/**
 * A click listener that drops a second click within 500 ms of the first.
 */
fun <T : View> T.click(block: (T) -> Unit) {
    setOnClickListener(object : DoubleCheckOnClickListener() {
        override fun doClick(v: View?) {
            @Suppress("UNCHECKED_CAST")
            block(v as T)
        }
    })
}
