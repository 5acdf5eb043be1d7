/*
 * Builds a title bar in code: a FrameLayout holding a back icon at the start, a centred title, and
 * a row of two icon buttons at the end. The views are created once as public fields. The right
 * buttons stay hidden until configRightBtn shows both of them together. setTitle and configBackBtn
 * only change the existing views, so they can be called in any order after construction.
 */
package com.didi.payment.wallet_ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The wallet's title bar: a back button on the left, the title, and up to two icon buttons on the
 * right.
 */
class WalletTopNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val backBtn = ImageView(context)
    val titleView = TextView(context)
    val rightBtn1 = ImageView(context)
    val rightBtn2 = ImageView(context)

    init {
        // One square size is used for every button and as the bar's minimum height, so the bar is
        // never shorter than a button.
        val size = UiUtils.intSize(44)
        addView(backBtn, LayoutParams(size, size, Gravity.START or Gravity.CENTER_VERTICAL))
        backBtn.setImageResource(R.drawable.wallet_ui_nav_back)
        backBtn.contentDescription = "back"
        titleView.setTextColor(Color.BLACK)
        titleView.textSize = 17f
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        val right = LinearLayout(context)
        right.addView(rightBtn1, LinearLayout.LayoutParams(size, size))
        right.addView(rightBtn2, LinearLayout.LayoutParams(size, size))
        addView(right, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
        rightBtn1.visibility = View.GONE
        rightBtn2.visibility = View.GONE
        minimumHeight = size
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    /** The back button, with its icon (-1 or 0 keeps the default arrow). */
    fun configBackBtn(iconRes: Int = -1, listener: View.OnClickListener?) {
        // Only a positive id replaces the icon, so -1 and 0 keep the arrow set in init. The
        // listener is set even when it is null, which clears any earlier one.
        if (iconRes > 0) backBtn.setImageResource(iconRes)
        backBtn.setOnClickListener(listener)
    }

    /**
     * Both right buttons become visible at once, whatever ids are given, so a caller cannot show
     * just one of them through this method.
     */
    fun configRightBtn(icon1: Int, listener1: View.OnClickListener?, icon2: Int, listener2: View.OnClickListener?) {
        rightBtn1.setImageResource(icon1)
        rightBtn1.setOnClickListener(listener1)
        rightBtn1.visibility = View.VISIBLE
        rightBtn2.setImageResource(icon2)
        rightBtn2.setOnClickListener(listener2)
        rightBtn2.visibility = View.VISIBLE
    }
}
