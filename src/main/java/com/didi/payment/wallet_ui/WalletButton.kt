package com.didi.payment.wallet_ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** The wallet's button: theme colour when enabled, grey when not. */
class WalletButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        minHeight = dp2pxInt(44f)
        applyState()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        applyState()
    }

    private fun applyState() {
        background = GradientDrawable().apply {
            cornerRadius = dp2px(22f)
            setColor(if (isEnabled) UiUtils.getThemeBgColor() else Color.parseColor("#E5E7EB"))
        }
        setTextColor(if (isEnabled) Color.WHITE else Color.parseColor("#9CA3AF"))
    }
}
