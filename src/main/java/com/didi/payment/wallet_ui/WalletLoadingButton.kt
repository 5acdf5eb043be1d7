package com.didi.payment.wallet_ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A wallet button that can show it is busy: while loading, a spinner stands in its text's place.
 * Disabled, it is drawn faded and takes no clicks.
 */
class WalletLoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val textView = TextView(context, attrs).apply { gravity = Gravity.CENTER }
    private val progress = ProgressBar(context).apply { visibility = View.GONE }

    init {
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setText(text: CharSequence?) {
        textView.text = text
    }

    fun getText(): CharSequence = textView.text

    fun startLoading() {
        textView.visibility = View.INVISIBLE
        progress.visibility = View.VISIBLE
    }

    fun stopLoading() {
        textView.visibility = View.VISIBLE
        progress.visibility = View.GONE
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alpha = if (enabled) 1f else 0.4f
    }
}
