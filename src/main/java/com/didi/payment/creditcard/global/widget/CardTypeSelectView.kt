/*
 * A horizontal radio group with two fixed buttons whose ids set selectedType. A check change
 * updates the type, clears the error tint and, for a real choice, calls the listener. showError's
 * translucent red background stays until resetError or the next check change.
 */
package com.didi.payment.creditcard.global.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RadioGroup

/** Credit (0) or debit (1), for cards whose BIN does not tell. -1: not chosen. */
class CardTypeSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RadioGroup(context, attrs) {

    interface OnCardTypeSelectChangeListener {
        fun onCardTypeSelect(type: Int)
    }

    private var listener: OnCardTypeSelectChangeListener? = null

    var selectedType = -1
        private set

    init {
        orientation = HORIZONTAL
        addView(RadioButton(context).apply { id = 1001; text = "Credit" })
        addView(RadioButton(context).apply { id = 1002; text = "Debit" })
        setOnCheckedChangeListener { _, checkedId ->
            selectedType = when (checkedId) { 1001 -> 0; 1002 -> 1; else -> -1 }
            resetError()
            if (selectedType >= 0) listener?.onCardTypeSelect(selectedType)
        }
    }

    fun setOnCardTypeSelectChangeListener(listener: OnCardTypeSelectChangeListener?) {
        this.listener = listener
    }

    fun showError() {
        setBackgroundColor(Color.parseColor("#1AFF4060"))
    }

    fun resetError() {
        setBackgroundColor(Color.TRANSPARENT)
    }
}
