@file:JvmName("BubbleKtx")

package com.didi.payment.wallet_ui.bubble

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.didi.drouter.api.DRouter
import com.didi.payment.base.tracker.FinOmegaSDK
import com.didi.payment.wallet_ui.dp2px
import com.didi.payment.wallet_ui.dp2pxInt

/**
 * Puts the entry's bubble over this view, in the nearest bubble layer above it. scene and
 * bubblePageId both name the page; bubbleLogData and logData both are its tracking data. A tap
 * runs actionCallBack, else opens the entry's link; unless autoDismiss is false it then goes.
 * A bubble without text, or a view with no layer above it, shows nothing.
 */
fun View?.bindBubble(
    bubbleEntry: BubbleEntry?,
    scene: String? = null,
    autoShow: Boolean = true,
    needArrow: Boolean = true,
    actionCallBack: ((View) -> Unit)? = null,
    defaultMarginStart: Int = 0,
    bubbleMarginBottom: Int = 0,
    useLargeValueWhenNotMatch: Boolean = false,
    autoDismiss: Boolean = true,
    ignoreValueDisplayFreq: Boolean = true,
    bubblePageId: String? = null,
    bubbleLogData: Map<String, Any?>? = null,
    logData: Map<String, Any?>? = null
) {
    val anchor = this ?: return
    val text = bubbleEntry?.text
    if (bubbleEntry == null || text.isNullOrEmpty() || !autoShow) return
    val page = scene ?: bubblePageId
    val track = bubbleLogData ?: logData
    anchor.post {
        var parent = anchor.parent
        while (parent != null && parent !is BubbleFrameLayout) parent = parent.parent
        val layer = parent as? BubbleFrameLayout ?: return@post
        val tag = "bubble:" + (bubbleEntry.id ?: text)
        if (layer.findViewWithTag<View>(tag) != null) return@post
        val bubble = TextView(anchor.context).apply {
            this.tag = tag
            this.text = text
            textSize = 11f
            setTextColor(Color.WHITE)
            setPadding(dp2pxInt(6f), dp2pxInt(2f), dp2pxInt(6f), dp2pxInt(2f))
            background = GradientDrawable().apply {
                cornerRadius = dp2px(if (needArrow) 8f else 4f)
                setColor(Color.parseColor("#FF4060"))
            }
            setOnClickListener {
                FinOmegaSDK.trackEvent("fin_bubble_ck", (track ?: emptyMap()) + ("page" to page))
                if (actionCallBack != null) actionCallBack(anchor) else DRouter.build(bubbleEntry.linkUrl).start(anchor.context)
                if (autoDismiss) (parent as? ViewGroup)?.removeView(this)
            }
        }
        val inLayer = IntArray(2).also { layer.getLocationInWindow(it) }
        val at = IntArray(2).also { anchor.getLocationInWindow(it) }
        layer.addView(bubble, FrameLayout.LayoutParams(-2, -2).apply {
            leftMargin = at[0] - inLayer[0] + anchor.width / 2 + defaultMarginStart
            topMargin = (at[1] - inLayer[1] - dp2pxInt(18f) - bubbleMarginBottom).coerceAtLeast(0)
        })
        FinOmegaSDK.trackEvent("fin_bubble_sw", (track ?: emptyMap()) + ("page" to page))
    }
}
