/*
 * Provides a reason entry box with a live "length/max" counter, a 200-character cap and a button.
 * A text watcher enables the button for non-empty text and rewrites the counter, while a length
 * filter enforces the cap. A touch listener stops a scrolling parent from taking gestures that
 * start in the EditText. onMeasure forces the view to the full screen width.
 */
package com.didi.payment.kycservicecenter.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.passenger.R
import com.didi.payment.wallet_ui.UiUtils
import com.didi.payment.wallet_ui.WalletButton

class ReasonInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private var mEditText: EditText? = null
    private var mNumberTv: TextView? = null
    private var mButton: WalletButton? = null
    /**
     * The filter and the initial counter read this value only in init.
     */
    private var maxLength = 200

    init {
        LayoutInflater.from(context).inflate(R.layout.view_reason_input, this, true)
        mEditText = findViewById(R.id.et_des)
        mNumberTv = findViewById(R.id.tv_number)
        mButton = findViewById(R.id.btn_delete)
        mEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Empty text disables the button; "" gives disabled and "a" gives enabled.
                mButton?.isEnabled = !(s != null && s.isEmpty())
                s?.let { text ->
                    val content = text.toString()
                    // For example, 12 characters show "12/200".
                    mNumberTv?.text = String.format("%d/%d", content.length, maxLength)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        mEditText?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        mNumberTv?.text = "0/$maxLength"
        // ACTION_DOWN asks the parent not to intercept and ACTION_UP releases it. Returning false
        // leaves normal EditText handling in place.
        mEditText?.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_UP -> {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }
    }

    fun getInput(): String {
        // Returns "" when there is no EditText or no text.
        return mEditText?.text?.toString() ?: ""
    }

    fun configButton(content: CharSequence?, clickListener: OnClickListener?) {
        mButton?.configButton(content, clickListener)
    }

    fun setEditTextHint(s: String) {
        mEditText?.hint = s
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's width spec is ignored, and the width is always exactly the screen width;
        // the height spec passes through unchanged.
        val width = UiUtils.getScreenWidth()
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec
        )
    }
}
