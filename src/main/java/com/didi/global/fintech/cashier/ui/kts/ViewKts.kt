package com.didi.global.fintech.cashier.ui.kts

import android.view.View
import android.widget.TextView
import com.didi.payment.base.widget.CircleLoadingView

/** Sets the click listener. */
fun View.click(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

/** Shows the text, or hides the view when there is none. */
fun TextView.content(text: CharSequence?) {
    this.text = text
    visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/** Shows the text in the circle, or none. */
fun CircleLoadingView.content(text: CharSequence?) {
    setText(text)
}
