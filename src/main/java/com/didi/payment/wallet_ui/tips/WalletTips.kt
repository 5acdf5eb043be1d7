package com.didi.payment.wallet_ui.tips

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.doOnLayout

/** A tip over an anchor view: its content is added to the anchor's root, under the anchor. */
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
        frame.addView(tip, FrameLayout.LayoutParams(-2, -2))
        // placed once the anchor has its place on the screen
        anchor.doOnLayout {
            val location = IntArray(2)
            val origin = IntArray(2)
            anchor.getLocationInWindow(location)
            frame.getLocationInWindow(origin)
            tip.layoutParams = FrameLayout.LayoutParams(-2, -2).apply {
                leftMargin = location[0] - origin[0] + if (builder.arrowLeft) 0 else anchor.width / 2
                topMargin = location[1] - origin[1] + anchor.height
            }
        }
        return tip
    }
}
