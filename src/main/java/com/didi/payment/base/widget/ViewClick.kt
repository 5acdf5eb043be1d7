package com.didi.payment.base.widget

import android.view.View

/**
 * Sets a click action that a double tap runs once.
 */
fun View.click(action: (View) -> Unit) {
    setOnClickListener(object : DoubleCheckOnClickListener() {
        override fun doClick(v: View?) {
            action(v ?: this@click)
        }
    })
}
