/*
 * Builds the shared frame of every Pix page and adds it to the given root as soon as it is
 * constructed. The base init puts the close button and the title into content first. Kotlin runs
 * this init before a subclass's property initializers, so each subclass creates its own rows
 * afterwards and appends them below the title in its own init. dp, text and button are the helpers
 * subclasses use to build those rows.
 */
package com.didi.global.fintech.cashier.pix.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.didi.global.fintech.cashier.core.R
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixPageView
import com.didi.global.fintech.cashier.ui.kts.click

/**
 * A Pix page's body in the page's root: a close button, a title and the page's own rows.
 */
abstract class GlobalCashierPixPageView(val context: Context, root: ViewGroup, title: Int) : IGlobalCashierPixPageView {
    protected val content = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(dp(20), dp(12), dp(20), dp(20))
    }
    private val closeBtn = ImageView(context).apply {
        id = R.id.global_cashier_pix_close
        setImageResource(R.drawable.global_cashier_pix_close)
        contentDescription = context.getString(R.string.global_cashier_pix_close)
    }

    init {
        content.addView(closeBtn, LinearLayout.LayoutParams(dp(32), dp(32)))
        content.addView(text(context.getString(title), 20f).apply { setTextColor(Color.parseColor("#333333")) })
        root.addView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Converts dp to pixels and truncates. Example: at density 2.625, dp(12) is 31.5, which
     * becomes 31.
     */
    protected fun dp(v: Int) = (v * context.resources.displayMetrics.density).toInt()

    /**
     * size is in sp, the default unit for textSize, and a null value gives an empty text.
     */
    protected fun text(value: CharSequence?, size: Float = 15f) = TextView(context).apply {
        text = value
        textSize = size
        setTextColor(Color.parseColor("#666666"))
        setPadding(0, dp(8), 0, dp(8))
    }

    protected fun button(id: Int, label: Int) = Button(context).apply {
        this.id = id
        setText(label)
        gravity = Gravity.CENTER
    }

    override fun setOnCloseListener(listener: () -> Unit) {
        closeBtn.click { listener() }
    }

    override fun showToast(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
