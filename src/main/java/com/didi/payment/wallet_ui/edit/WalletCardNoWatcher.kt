package com.didi.payment.wallet_ui.edit

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Groups a card number in fours as it is typed, and hands its first six digits (the BIN) to the
 * check listener once there are six, before the watchers added after it see the change; fewer
 * resets the check.
 */
open class WalletCardNoWatcher(private val editText: EditText?) : TextWatcher {

    private var checkListener: CardBinCheckListener? = null
    private var formatting = false

    interface CardBinCheckListener {
        fun check(bin: String)

        fun reset(bin: String)
    }

    fun setCheckListener(listener: CardBinCheckListener?) {
        checkListener = listener
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (formatting || s == null) return
        val digits = s.filter { it.isDigit() }.toString()
        if (digits.length >= 6) {
            checkListener?.check(digits.substring(0, 6))
        } else {
            checkListener?.reset(digits)
        }
    }

    override fun afterTextChanged(s: Editable?) {
        if (formatting || s == null) return
        val digits = s.filter { it.isDigit() }.toString()
        val grouped = digits.chunked(4).joinToString(" ")
        if (grouped != s.toString()) {
            formatting = true
            s.replace(0, s.length, grouped)
            editText?.setSelection(editText.text?.length ?: 0)
            formatting = false
        }
    }
}
