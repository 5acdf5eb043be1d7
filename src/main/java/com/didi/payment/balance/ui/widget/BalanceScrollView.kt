/*
 * A NestedScrollView that takes over upward drags while it can still scroll down, so a nested list
 * does not capture them. It records where each touch went down and compares each move against that
 * point.
 */
package com.didi.payment.balance.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.widget.NestedScrollView

/**
 * 用于拦截处理自己的事件, 解决上拉不流畅问题
 *
 */
class BalanceScrollView @JvmOverloads
constructor(
    context: Context, attr: AttributeSet? = null, defStyle: Int = 0
) : NestedScrollView(context, attr, defStyle) {

    // Y of the last ACTION_DOWN, measured relative to this view.
    private var mDownY = 0f
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                this.mDownY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val offsetY = ev.y - this.mDownY
                // 在未滚动到底部前, 上拉过程中应该拦截触碰事件
                // 避免由于滚动view被rv拦截, 导致不流畅
                if (canScrollVertically(1) && offsetY < 0) {
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
