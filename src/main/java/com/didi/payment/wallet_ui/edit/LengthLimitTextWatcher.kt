package com.didi.payment.wallet_ui.edit

import android.text.Editable
import android.text.TextWatcher

/**
 * Keeps the text at most maxLength long and tells the listener the text after each change, and
 * whether it has reached maxLength (so what it is for can go on).
 */
class LengthLimitTextWatcher(
    private val maxLength: Int,
    private val listener: (content: String, enable: Boolean) -> Unit
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s == null) return
        if (s.length > maxLength) {
            // Trimming calls this watcher again with the kept text, which reports it.
            s.delete(maxLength, s.length)
            return
        }
        listener(s.toString(), s.length == maxLength)
    }
}
