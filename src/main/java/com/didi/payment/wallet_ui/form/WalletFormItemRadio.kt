/*
 * A form row pairing an optional title with a radio selector on a white background. The init block
 * inflates the layout and caches both child views, so config can run right after construction.
 * Each config call resets the title, the check state, the background and the click handler.
 * onMeasure then pins the row's width to the screen width.
 */
package com.didi.payment.wallet_ui.form

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.didi.payment.wallet_ui.R
import com.didi.payment.wallet_ui.UiUtils
import com.didi.payment.wallet_ui.selector.OnSelectorClick
import com.didi.payment.wallet_ui.selector.WalletRadio

/**
 * 表单条目，如单选条目
 * 对应布局：wallet_view_form_item_radio
 *
 */
class WalletFormItemRadio @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    private lateinit var mVRadio: WalletRadio

    private lateinit var mTvTitle: TextView

    init {
        View.inflate(context, R.layout.wallet_view_form_item_radio, this)
        mVRadio = findViewById(R.id.v_radio)
        mTvTitle = findViewById(R.id.tv_title)
        background = ColorDrawable(Color.WHITE)
    }

    fun config(
        title: CharSequence? = null,
        radioCheck: Boolean = false,
        textMaxLines: Int = 1,
        background: Drawable? = ColorDrawable(Color.WHITE),
        onRadioClick: OnSelectorClick? = null
    ) {

        // TextUtils.isEmpty treats both null and "" as empty, and GONE frees the title's space in
        // the layout.
        if (TextUtils.isEmpty(title)) {
            mTvTitle.visibility = View.GONE
        } else {
            mTvTitle.visibility = View.VISIBLE
            mTvTitle.text = title
            mTvTitle.maxLines = textMaxLines
        }

        // The radio is made visible again on every config call.
        this.mVRadio.visibility = View.VISIBLE
        if (radioCheck) {
            mVRadio.toOpen()
        } else {
            mVRadio.toClose()
        }

        // Passing null keeps the current background, whether that is the init white or one from an
        // earlier call.
        background?.let {
            setBackground(it)
        }

        // Each call hands over its onRadioClick, which is null by default.
        this@WalletFormItemRadio.mVRadio.setOnSelectorClickListener(onRadioClick)


    }


    /**
     * 为了限定宽度必须是match-parent,外层可以用此方法去替代
     * FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT)
     *
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's width spec is ignored. On a 1080 px wide screen the row measures exactly
        // 1080 px wide, even inside a narrower parent, while the height spec passes through
        // unchanged.
        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(
                UiUtils.getScreenWidth(),
                View.MeasureSpec.EXACTLY
            ), heightMeasureSpec
        )
    }
}
