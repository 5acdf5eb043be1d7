package com.didiglobal.pay.paysecure.prepaidcard

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatEditText

/**
 * The card PIN field: PWD_LENGTH hidden digits; the listener hears each change and the whole PIN
 * once it is typed. An error clears the PIN and marks the field until it is typed in again.
 */
class CommonPwdEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    companion object {
        const val PWD_LENGTH = 4
        private const val NORMAL_COLOR = Color.BLACK
        private const val ERROR_COLOR = 0xFFE53935.toInt()
    }

    private var inputListener: InputListener? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        filters = arrayOf(InputFilter.LengthFilter(PWD_LENGTH))
        gravity = Gravity.CENTER
        letterSpacing = 1f
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val pwd = s?.toString() ?: ""
                when {
                    pwd.isEmpty() -> inputListener?.onInputEmpty()
                    pwd.length == PWD_LENGTH -> inputListener?.onInputDone(pwd)
                    else -> {
                        updateUI(0)
                        inputListener?.onInputChange()
                    }
                }
            }
        })
    }

    fun setInputListener(listener: InputListener?) {
        inputListener = listener
    }

    /** 0: the normal look; any other state: the error look. */
    fun updateUI(state: Int) {
        setTextColor(if (state == 0) NORMAL_COLOR else ERROR_COLOR)
    }

    /** Clears the PIN for another try, shows the error look, then lets the caller tell why. */
    fun showError(onError: () -> Unit) {
        val listener = inputListener
        inputListener = null
        text?.clear()
        inputListener = listener
        updateUI(1)
        onError()
    }
}
