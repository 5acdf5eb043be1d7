package com.didi.payment.wallet_ui.loading

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.payment.wallet_ui.WalletButton
import com.didi.payment.wallet_ui.dp2pxInt

/** The view in place of a page's content: a message, a tip and a button (retry). */
class WalletReplaceView(context: Context) : LinearLayout(context) {

    private val messageView = TextView(context)
    private val tipView = TextView(context)
    private val button = WalletButton(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setBackgroundColor(Color.WHITE)
        messageView.setTextColor(Color.parseColor("#333333"))
        messageView.textSize = 16f
        tipView.setTextColor(Color.parseColor("#919599"))
        addView(messageView)
        addView(tipView)
        addView(button, LayoutParams(dp2pxInt(160f), LayoutParams.WRAP_CONTENT).apply { topMargin = dp2pxInt(20f) })
    }

    /** message replaces the text; tip shows under it when there is one. */
    fun updateEmptyView(message: String?, tip: String?) {
        messageView.text = message
        tipView.text = tip
        tipView.visibility = if (tip.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun updateBtnVisible(visibility: Int) {
        button.visibility = visibility
    }

    companion object {
        /** title and message both name the text that shows. */
        @JvmStatic
        fun createEmptyView(
            context: Context,
            title: String? = null,
            message: String? = null,
            btnText: String? = null,
            onBtnClick: (() -> Unit)? = null
        ): WalletReplaceView = WalletReplaceView(context).apply {
            updateEmptyView(title ?: message, null)
            button.text = btnText
            button.setOnClickListener { onBtnClick?.invoke() }
        }
    }
}
