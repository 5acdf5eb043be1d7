/*
 * A FrameLayout that holds bubble views and takes scroll and hide events as a BubbleViewObserver.
 * It is registered with BubbleEventManager only while attached to a window, so events reach only
 * layers that are on screen. bindScrollView routes a RecyclerView's scroll deltas into onScroll,
 * which shifts the bubbles so they follow the list.
 */
package com.didi.payment.wallet_ui.bubble

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.didi.payment.wallet_ui.bubble.event.BubbleEventManager

/**
 * The layer over a page where the bubbles of its entries are drawn. Bubbles move with the list
 * that it is bound to.
 */
class BubbleFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BubbleViewObserver {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        BubbleEventManager.register(this)
    }

    override fun onDetachedFromWindow() {
        BubbleEventManager.unregister(this)
        super.onDetachedFromWindow()
    }

    fun bindScrollView(list: RecyclerView) {
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                onScroll(dx, dy)
            }
        })
    }

    override fun onScroll(dx: Int, dy: Int) {
        for (i in 0 until childCount) {
            // Translation adds up across calls: two scrolls with dy = 30 move each bubble 60 px
            // up.
            getChildAt(i).translationY -= dy
        }
    }

    override fun hideBubbles() {
        for (i in 0 until childCount) {
            getChildAt(i).visibility = View.GONE
        }
    }
}
