/*
 * Each edit keeps only the digits, caps them at 11 and inserts the separators. The result is
 * written back only when it differs from the text.
 */
package com.didiglobal.pay.rcv.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** Shows a CPF's digits as it is typed in its "123.456.789-01" form (at most 11 digits). */
class CPFInputWatcher(private val editText: EditText) : TextWatcher {
    /**
     * This is true while the watcher rewrites the text, so the callback that the rewrite fires
     * returns at once.
     */
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (formatting || s == null) return
        val digits = s.filter { it.isDigit() }.take(11)
        val out = StringBuilder()
        // "12345" becomes "123.45". Pasting "123456789012" keeps 11 digits and gives
        // "123.456.789-01".
        digits.forEachIndexed { i, c ->
            when (i) {
                3, 6 -> out.append('.')
                9 -> out.append('-')
            }
            out.append(c)
        }
        if (out.toString() != s.toString()) {
            formatting = true
            s.replace(0, s.length, out)
            formatting = false
            editText.setSelection(s.length)
        }
    }
}
