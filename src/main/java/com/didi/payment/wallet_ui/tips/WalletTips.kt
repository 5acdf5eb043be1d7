package com.didi.payment.wallet_ui.tips

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/** A tip over an anchor view: its content is added to the anchor's root, above the anchor. */
object WalletTips {

    class ConfigBuilder(val content: IContentView) {
        var arrowLeft = false
            private set

        fun setArrowLeft(left: Boolean) = apply { arrowLeft = left }
    }

    /** The tip's view, or null when the anchor is in no window yet. */
    @JvmStatic
    fun showTips(anchor: View?, builder: ConfigBuilder): View? {
        val root = anchor?.rootView as? ViewGroup ?: return null
        val frame = root.findViewById<ViewGroup>(android.R.id.content) ?: root
        val tip = builder.content.createView(anchor.context)
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        frame.addView(tip, FrameLayout.LayoutParams(-2, -2).apply {
            leftMargin = if (builder.arrowLeft) location[0] else location[0] + anchor.width / 2
            topMargin = (location[1] - anchor.height).coerceAtLeast(0)
        })
        return tip
    }
}
