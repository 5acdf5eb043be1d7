/*
 * Shows an indeterminate spinner only between start() and stop(). Each call just sets visibility,
 * so calling either one twice leaves the same state.
 */
package com.didi.payment.wallet_ui.loading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

/** A small spinner: shown while started. */
class WalletLoadingProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr) {

    /**
     * Starts GONE, so the bar takes no layout space until start().
     */
    init {
        isIndeterminate = true
        visibility = View.GONE
    }

    fun start() {
        visibility = View.VISIBLE
    }

    fun stop() {
        visibility = View.GONE
    }
}
