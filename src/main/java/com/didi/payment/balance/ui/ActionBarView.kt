package com.didi.payment.balance.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.didi.payment.balance.ActionBarListener
import com.didi.payment.base.widget.click
import com.didi.payment.base.utils.UIUtil

/**
 * The action bar of a balance page: back (the listener finishes the page) on a bar of its colour
 * that shows in over the first 200 px of scroll, while the picture behind fades.
 */
class ActionBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val listeners = mutableListOf<ActionBarListener>()
    private var color = Color.WHITE
    private var scrolled = 0

    init {
        addView(TextView(context).apply {
            text = "‹"
            textSize = 28f
            setTextColor(Color.BLACK)
            setPadding(UIUtil.dp2px(16f), 0, UIUtil.dp2px(16f), 0)
            click { listeners.toList().forEach { it.finishActivity() } }
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START or Gravity.CENTER_VERTICAL))
        setActionBarColor("#FFFFFF")
        background.alpha = 0
    }

    fun addListener(listener: ActionBarListener) {
        listeners.add(listener)
    }

    fun setActionBarColor(color: String) {
        this.color = Color.parseColor(color)
        setBackgroundColor(this.color)
        background.alpha = alphaOf(scrolled)
    }

    /** dy: how far the page scrolled since the last call. */
    fun changeBgAlpha(dy: Int, bg: BgImageView?) {
        scrolled = (scrolled + dy).coerceAtLeast(0)
        background.alpha = alphaOf(scrolled)
        bg?.alpha = 1f - alphaOf(scrolled) / 255f
    }

    private fun alphaOf(y: Int) = (y.coerceIn(0, 200) * 255 / 200)
}
