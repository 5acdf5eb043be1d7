/*
 * Renders a form row that holds either an editable text field or a read-only selector text, picked
 * once at construction from the androidInputType attribute. The init block inflates the layout,
 * creates the EditText in code, wires listeners and then applies the XML attributes. Text changes
 * in either child restore the stored title and forward the text to InputCompleteListener.change.
 * Focus changes toggle the trailing mIvState icon and call focusChange. The icon acts as a clear
 * button only while the field holds non-blank text; in selector mode it is a disabled arrow.
 */
package com.didi.payment.kycservicecenter.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.didi.passenger.R
import com.didi.payment.base.utils.UIUtil
import com.didi.payment.commonsdk.utils.NViewUtils
import com.didi.payment.wallet_ui.UiUtils

class KycFormItemInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Values written to mState by setEditState: 0 means empty or whitespace-only text, 1 means
     * non-blank text.
     */
    companion object {
        const val EDIT_NULL_STATE = 0 //无内容
        const val EDIT_EDITED_STATE = 1 //已输入状态
    }

    private var mListener: InputCompleteListener? = null

    private lateinit var mTvTitle: TextView

    private val flSearchContainer: FrameLayout // 输入框容器
    private lateinit var mSelectView: TextView    // 选择器控件
    private lateinit var mIvState: ImageView
    private lateinit var mVBottomLine: View    //底部分割线
    private lateinit var mTvError: TextView   //error msg
    private var mState = EDIT_NULL_STATE
    var mEtInput: EditText? = null
    //type
    //1:输入框
    //其他: 选择器
    private var inputType = 1

    private var mTitleText: String? = null

    init {
        inflate(context, R.layout.view_kyc_form_item_input, this);
        mTvTitle = findViewById(R.id.tv_title)
        flSearchContainer = findViewById(R.id.fl_search_container)
        mSelectView=findViewById(R.id.select_item_view)
        mIvState = findViewById(R.id.iv_state)
        mVBottomLine = findViewById(R.id.v_bottom_line)
        mTvError = findViewById(R.id.tv_error)
        // The EditText is built in code inside flSearchContainer rather than taken from the
        // layout, so every access goes through the nullable mEtInput.
        mEtInput = UiUtils.inflateCursorDrawableEdittext(
            flSearchContainer,
            18f,
            true
        )
        mEtInput?.setPadding(0, 0, UIUtil.dp2px(26f), 0)
        // This must run after the findViewById calls above, because the lateinit views mIvState
        // and mSelectView are used inside it.
        addCancelListener()
        background = ColorDrawable(Color.WHITE)
        setPadding(
            UiUtils.intSize(17),
            UiUtils.intSize(18),
            UiUtils.intSize(20),
            0
        )
        val array =
            context.obtainStyledAttributes(attrs,
                R.styleable.KycFormItemInput
            )
        // The title attribute is only stored here; it reaches mTvTitle the first time non-blank
        // text arrives.
        var title = array.getString(R.styleable.KycFormItemInput_inputTitle)
        if (title != null) {
            mTitleText = title
        }
        title = array.getString(R.styleable.KycFormItemInput_hint)
        if (title != null) {
            mEtInput?.hint = title
            mSelectView.hint = title
        }
        // The error text is stored even when null and stays hidden until showError(true).
        mTvError.text = array.getString(R.styleable.KycFormItemInput_error)
        inputType = array.getInt(R.styleable.KycFormItemInput_androidInputType, 1)
        if (isEditView()) {
            mSelectView.visibility = View.GONE
            mEtInput?.visibility = View.VISIBLE
            mEtInput?.setSingleLine(true)
        } else {
            mEtInput?.visibility = View.GONE
            mSelectView.visibility = View.VISIBLE
            // This runs after addCancelListener, whose setOnClickListener had made the icon
            // clickable; turning clickability off here keeps the arrow from clearing text.
            mIvState.setImageDrawable(context.resources.getDrawable(R.drawable.wallet_kyc_select_arrow))
            mIvState.visibility = View.VISIBLE
            mIvState.isEnabled = false
            mIvState.isClickable = false
        }
        array.recycle()
    }


    private fun addCancelListener() {
        //清除内容
        mIvState.setOnClickListener {
            // Clearing fires afterTextChanged with empty text, so updateState switches back to
            // EDIT_NULL_STATE.
            mEtInput?.text?.clear()
        }
        // 输入框内容监听
        mEtInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateState(s)
            }

        })

        // 选择控件监听事件
        mSelectView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Blank selector text still reaches the listener but leaves the title alone; the icon
            // state is not touched here.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if(!s.isBlank()){
                        NViewUtils.setText(mTvTitle,mTitleText)
                    }
                   mListener?.change(s.toString())
                }
            }
        })
        //设置输入框焦点事件
        mEtInput?.setOnFocusChangeListener { v, hasFocus ->
            setFocusChangeListener(v, hasFocus)
        }

    }

    /**
     * 输入框焦点事件监听
     */
    private fun setFocusChangeListener(v: View, hasFocus: Boolean) {
        // The icon shows while the field has focus; on focus loss it hides only if text exists.
        // "abc" gives GONE, while empty gives VISIBLE.
        mIvState.visibility = if (hasFocus) View.VISIBLE else if (mEtInput?.text.isNullOrEmpty()) View.VISIBLE else View.GONE
        mListener?.focusChange(hasFocus)
    }

    private fun updateState(s: Editable?) {
        // Whitespace counts as empty: "  " gives EDIT_NULL_STATE with a non-clickable icon.
        if (s == null || s.isBlank()) {
            setEditState(EDIT_NULL_STATE)
        } else {
            NViewUtils.setText(mTvTitle,mTitleText)
            setEditState(EDIT_EDITED_STATE)
        }
        mListener?.change(s.toString())
    }

    private fun setEditState(state: Int = EDIT_NULL_STATE) {
        mState = state
        val img = when (state) {
            EDIT_NULL_STATE -> {
                mIvState.isClickable = false
                R.drawable.wallet_kyc_form_cancel_nomal
            }
            //清除状态
            EDIT_EDITED_STATE -> {
                mIvState.isClickable = true
                R.drawable.wallet_kyc_form_cancel
            }
            else -> 0
        }
        mIvState.setImageDrawable(context.resources.getDrawable(img))
        // This uses the same visibility rule as the focus handler, but with isBlank, so "  "
        // without focus keeps the icon visible.
        mIvState.visibility =
            if (mEtInput?.hasFocus() == true) View.VISIBLE else if (mEtInput?.text?.isBlank() == false) View.GONE else View.VISIBLE
    }

    private fun isEditView(): Boolean {
        return inputType == 1
    }

    fun setInputCompleteListener(listener: InputCompleteListener) {
        mListener = listener
    }


    /**
     * This replaces the focus listener set in addCancelListener. When disabled, the first focus
     * event removes the listener, so later focus changes neither toggle the icon nor reach
     * mListener until setEnable(true) is called again.
     */
    fun setEnable(enable: Boolean) {
        isClickable = enable
        mEtInput?.isEnabled = enable
        mIvState.visibility = if (enable) View.VISIBLE else View.GONE
        mEtInput?.setOnFocusChangeListener { v, hasFocus ->
            if (enable) {
                setFocusChangeListener(v, hasFocus)
            } else {
                mEtInput?.onFocusChangeListener = null
            }
        }
    }

    /**
     * Unlike setEnable, this keeps the focus listener and only recomputes icon visibility.
     */
    fun setEditAble(enable: Boolean) {
        mEtInput?.isEnabled = enable
        mIvState.visibility =
            if (mEtInput?.hasFocus() == true) View.VISIBLE else if (mEtInput?.text?.isBlank() == false) View.GONE else View.VISIBLE
    }

    /**
     * type :
     * @see 1 正常输入
     */
    fun setInputType(inputType: Int) {
        // This sets the EditText's keyboard input type, not the private inputType field that
        // chooses between field and selector.
        mEtInput?.inputType = inputType
    }

    /**
     * A non-empty errorMsg replaces the stored text, while null or "" keeps it. With no stored
     * text, the error stays hidden and the bottom line colour is unchanged.
     */
    fun showError(show: Boolean, errorMsg: String? = null) {
        if (errorMsg != null && errorMsg.isNotEmpty()) {
            mTvError.text = errorMsg
        }
        if (mTvError.text.isNullOrEmpty()) {
            mTvError.visibility = GONE
        } else {
            mTvError.visibility = if (show) VISIBLE else GONE
            mVBottomLine.setBackgroundColor(Color.parseColor(if (show) "#FF525D" else "#140A121A"))
        }
    }

    fun setMaxLine(max: Int) {
        mEtInput?.maxLines = max
        mEtInput?.isSingleLine = max == 1 // 对单行多行做一些处理
        mSelectView.maxLines = max
        mSelectView.isSingleLine = max == 1
    }

    /**
     * 设置输入框的最大输入字符数
     * @param max 最大长度值
     */
    fun setMaxLength(max: Int) {
        // This also makes the field top-aligned and multi-line with up to 5 lines, overriding
        // setMaxLine. The new filter arrays replace any filters already set.
        mEtInput?.setSingleLine(false)
        mEtInput?.setMaxLines(5)
        mEtInput?.gravity = Gravity.TOP
        mSelectView.setSingleLine(false)
        mEtInput?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(max))
        mSelectView.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(max)))
    }

    /**
     * 设置Title标题
     */
    fun setTitleText(title : String){
        // The title shows only after the next non-blank text change.
        mTitleText=title
    }

    /**
     * 设置Error文本
     */
    fun setErrorText(error: String){
        // The error text shows only after showError(true).
        mTvError.text=error
    }

    fun setText(str: String?) {
        if (isEditView()) {
            // Setting text fires the matching watcher, so mListener.change is called as for typed
            // input.
            mEtInput?.setText(str, TextView.BufferType.EDITABLE)
        } else {
            mSelectView.text = str
        }
    }

    fun getText(): String? {
        return if (isEditView()) {
            mEtInput?.text?.toString()
        } else {
            // In selector mode the result is never null; empty text returns "".
            mSelectView.text.toString()
        }
    }


    /**
     * change is fed by both child views; focusChange comes only from the EditText.
     */
    interface InputCompleteListener {
        fun change(s: String?)

        fun focusChange(hasFocus: Boolean)
    }


}
