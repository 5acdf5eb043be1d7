/*
 * Reserves dividerHeight px under each row in getItemOffsets and paints the divider drawable into
 * that space in onDraw. With no drawable the space is still reserved, but nothing is drawn.
 */
package com.didi.payment.pix.setting

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A divider under each row but the last, indented by `marginStart` px.
 */
class PixDivideItemDecoration(
    private val marginStart: Int,
    private val dividerHeight: Int = 1,
    private val divider: Drawable? = null
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val last = parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1
        outRect.set(0, 0, 0, if (last) 0 else dividerHeight)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        // Each line starts marginStart px past the left padding, ends at the right padding, and
        // fills the dividerHeight px just below its child.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            d.setBounds(parent.paddingLeft + marginStart, child.bottom, parent.width - parent.paddingRight, child.bottom + dividerHeight)
            d.draw(c)
        }
    }
}
