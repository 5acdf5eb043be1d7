/*
 * Builds the tip's view for WalletTips on demand: each createView call returns a new TextView
 * holding the text, in white, in a rounded dark box.
 */
package com.didi.payment.wallet_ui.tips

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.didi.payment.wallet_ui.dp2px
import com.didi.payment.wallet_ui.dp2pxInt

/** A tip of one text, white on dark. */
class DefaultTipsContent(private val text: String?) : IContentView {
    /**
     * A null text leaves the box empty, but it keeps its 10dp by 6dp padding.
     */
    override fun createView(context: Context): View = TextView(context).apply {
        text = this@DefaultTipsContent.text
        setTextColor(Color.WHITE)
        setPadding(dp2pxInt(10f), dp2pxInt(6f), dp2pxInt(10f), dp2pxInt(6f))
        background = GradientDrawable().apply {
            cornerRadius = dp2px(6f)
            // Alpha CC is 204 of 255, about 80% opaque black.
            setColor(Color.parseColor("#CC000000"))
        }
    }
}
