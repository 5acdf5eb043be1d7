/*
 * ScrollView whose height is capped at the screen height left over after fixed dip margins, the
 * bound title view and the status bar. The title view's measured height is read on each measure
 * and counts as zero if none is bound.
 */
package com.didiglobal.privacysdk.law.update

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

/**
 * 最大高度的ScrollView
 */
class MaxHeightScrollView : ScrollView {
    private var titleView: View? = null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        try {
            // Screen height minus fixed margins, the bound title view and the status bar
            val max = UiUtils.getScreenHeight(context)
            // Fixed margins total 302.5dp; at density 2 with a 1600px screen, 60px title and 50px
            // status bar, the cap is 1600-265-60-300-20-20-50 = 885px.
            val maxHeight = max - UiUtils.dip2px(
                context,
                132.5f
            ) - ((titleView?.measuredHeight  ?: 0) + UiUtils.dip2px(context, 150f)) - (UiUtils.dip2px(
                context,
                10f
            ) + UiUtils.dip2px(context, 10f
            )) - UiUtils.getStatusBarHeight(context)

            // AT_MOST lets shorter content shrink the view but never grow past the cap.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                maxHeight,
                MeasureSpec.AT_MOST
            )
        } catch (e: Exception) {
            // If any helper throws, the parent's original height spec is used unchanged.
            e.printStackTrace()
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun bindView(titleView: View) {
        this.titleView = titleView
    }
}
