/*
 * Draws a toggle as its own background. A tap flips the state through toOpen or toClose, then
 * reports the new state to the OnSelectorClick listener. Calling toOpen or toClose from code
 * changes the look and isChecked without telling the listener.
 */
package com.didi.payment.wallet_ui.selector

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import com.didi.payment.wallet_ui.UiUtils
import com.didi.payment.wallet_ui.dp2pxInt

/** A round radio: filled in the theme colour when checked, a grey ring when not. */
class WalletRadio @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Only toOpen and toClose change it, so it always matches the background they last set.
     */
    var isChecked = false
        private set

    private var listener: OnSelectorClick? = null

    init {
        minimumWidth = dp2pxInt(20f)
        minimumHeight = dp2pxInt(20f)
        // The state flips before the listener runs, so a tap on an unchecked radio passes true.
        setOnClickListener {
            if (isChecked) toClose() else toOpen()
            listener?.onClick(isChecked)
        }
        // Gives a new radio the unchecked grey ring from the start.
        toClose()
    }

    fun toOpen() {
        isChecked = true
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(UiUtils.getThemeBgColor())
        }
    }

    fun toClose() {
        isChecked = false
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.WHITE)
            setStroke(dp2pxInt(1.5f), Color.parseColor("#C8CDD2"))
        }
    }

    fun setOnSelectorClickListener(listener: OnSelectorClick?) {
        this.listener = listener
    }
}
