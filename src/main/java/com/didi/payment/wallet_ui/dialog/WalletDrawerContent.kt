/*
 * Builds a drawer's content view from values kept on a Builder. The setters only store a value and
 * return the builder, and build creates fresh views from them each time it runs. Top to bottom, it
 * stacks a header with a bold centred title and an optional close mark, then the text, an inserted
 * view, and up to two WalletButtons, either stacked or side by side in one row.
 */
package com.didi.payment.wallet_ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.payment.wallet_ui.WalletButton
import com.didi.payment.wallet_ui.dp2pxInt
import com.didi.payment.wallet_ui.viewbuilder.ViewBuilder

/** The content of a drawer: title with its close button, text, an inserted view, a button. */
class WalletDrawerContent {

    class Builder {
        private var title: CharSequence? = null
        private var content: CharSequence? = null
        private var showClose = false
        /**
         * insertView takes precedence over insertViewBuilder, and the builder is called only when
         * no view is set. The chosen view's own layout params are copied as margin params; without
         * any, it fills the width.
         */
        private var insertView: View? = null
        private var insertViewBuilder: ViewBuilder? = null
        private var firstBtnText: CharSequence? = null
        private var firstClick: View.OnClickListener? = null
        private var secondBtnText: CharSequence? = null
        private var secondClick: View.OnClickListener? = null
        private var closeClick: View.OnClickListener? = null
        private var horizontalAction = false

        fun setTitle(title: CharSequence?) = apply { this.title = title }

        fun setContent(content: CharSequence?) = apply { this.content = content }

        fun setShowClose(show: Boolean) = apply { showClose = show }

        fun setInsertView(view: View?) = apply { insertView = view }

        fun setInsertViewBuilder(builder: ViewBuilder?) = apply { insertViewBuilder = builder }

        fun setFirstBtnText(text: CharSequence?) = apply { firstBtnText = text }

        fun setFirstClickListener(listener: View.OnClickListener?) = apply { firstClick = listener }

        fun setSecondBtnText(text: CharSequence?) = apply { secondBtnText = text }

        fun setSecondClickListener(listener: View.OnClickListener?) = apply { secondClick = listener }

        fun setCloseClickListener(listener: View.OnClickListener?) = apply { closeClick = listener }

        /** Puts the two buttons side by side instead of one under the other. */
        fun setHorizontalAction(horizontal: Boolean) = apply { horizontalAction = horizontal }

        /**
         * Each call makes new views, so the same builder can give several independent drawers.
         */
        fun build(context: Context): View {
            val root = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(Color.WHITE)
                setPadding(0, dp2pxInt(16f), 0, dp2pxInt(16f))
            }
            val head = FrameLayout(context)
            head.addView(TextView(context).apply {
                text = title
                textSize = 18f
                typeface = Typeface.DEFAULT_BOLD
                setTextColor(Color.BLACK)
                gravity = Gravity.CENTER
            }, FrameLayout.LayoutParams(-1, -2))
            // The close mark exists only when showClose is set. closeClick is attached to it, so
            // without the mark that listener is never used.
            if (showClose) {
                head.addView(TextView(context).apply {
                    text = "×"
                    textSize = 22f
                    setTextColor(Color.DKGRAY)
                    setPadding(dp2pxInt(16f), 0, dp2pxInt(16f), 0)
                    setOnClickListener(closeClick)
                }, FrameLayout.LayoutParams(-2, -2, Gravity.END or Gravity.CENTER_VERTICAL))
            }
            root.addView(head, LinearLayout.LayoutParams(-1, -2))
            // The text view is left out when content is null or empty, so no blank padded gap
            // appears under the title.
            if (!content.isNullOrEmpty()) {
                root.addView(TextView(context).apply {
                    text = content
                    setTextColor(Color.DKGRAY)
                    setPadding(dp2pxInt(20f), dp2pxInt(12f), dp2pxInt(20f), 0)
                })
            }
            (insertView ?: insertViewBuilder?.build(context))?.let { view ->
                root.addView(view, view.layoutParams?.let { ViewGroup.MarginLayoutParams(it) }
                    ?: ViewGroup.MarginLayoutParams(-1, -2))
            }
            // In horizontal mode a new row is added to the root and the buttons go into it.
            // Otherwise they are added straight to the vertical root, one under the other.
            val actions = if (horizontalAction) LinearLayout(context).also { root.addView(it, LinearLayout.LayoutParams(-1, -2)) } else root
            // A button is skipped when its text is null or empty. With only secondBtnText set, a
            // single button appears, and it still gets secondClick.
            listOf(firstBtnText to firstClick, secondBtnText to secondClick).forEach { (text, click) ->
                if (text.isNullOrEmpty()) return@forEach
                // Side by side, each button gets width 0 and weight 1, so two buttons share the
                // row equally. Stacked, each one fills the width. Either way the margins are 20 dp
                // at the sides and 16 dp on top.
                actions.addView(WalletButton(context).apply {
                    this.text = text
                    setOnClickListener(click)
                }, LinearLayout.LayoutParams(if (horizontalAction) 0 else -1, -2, if (horizontalAction) 1f else 0f).apply {
                    setMargins(dp2pxInt(20f), dp2pxInt(16f), dp2pxInt(20f), 0)
                })
            }
            return root
        }
    }
}
