package com.didiglobal.pay.paysecure.prepaidcard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows the system keyboard for a field, after the delay (ms) that a showing window needs. */
object KeyboardUtil {
    fun showKeyboard(view: View, delay: Long = 0) {
        view.postDelayed({
            view.requestFocus()
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }, delay)
    }
}
