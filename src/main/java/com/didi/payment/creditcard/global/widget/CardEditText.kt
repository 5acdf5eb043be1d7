package com.didi.payment.creditcard.global.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** A field of the card form: red when in error. */
class CardEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    var isError = false
        private set

    /** The text without its spaces. */
    fun getTextString(): String = text?.toString()?.replace(" ", "") ?: ""

    fun showError() {
        isError = true
        setTextColor(Color.parseColor("#FF4060"))
    }

    fun resetError() {
        isError = false
        setTextColor(Color.BLACK)
    }
}
