/*
 * showGuides lays a full-screen mask over the activity's content view, with a white text bubble
 * inside it. The bubble lines up with the card's left edge and sits just under the card's bottom.
 * Any missing piece makes it return false with nothing added: a context that is not an activity,
 * no model, a position outside the list, a card that is not laid out, or no content view.
 */
package com.didiglobal.sa.biz.component.drainageguide

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.didiglobal.sa.biz.component.homefeed.model.ISaHomeFeedModel

/**
 * Dims the screen and points at one card of the home feed with the guide's text, just below it.
 * A tap anywhere removes the guide.
 */
class SADrainageGuider(
    private val context: Context?,
    private val recyclerView: RecyclerView?,
    private val list: List<ISaHomeFeedModel>?,
    private val model: SADrainageModel?
) {
    /** Whether the guide was shown: the card must be in the list and laid out. */
    fun showGuides(): Boolean {
        val activity = context as? Activity ?: return false
        val guide = model ?: return false
        if (list == null || guide.position !in list.indices) return false
        // findViewByPosition gives null for a card that is off screen or not yet laid out.
        val card = recyclerView?.layoutManager?.findViewByPosition(guide.position) ?: return false
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return false
        // Both positions are in window coordinates, so their difference is the card's place inside
        // the content view, which is where the mask's margins count from.
        val cardAt = IntArray(2).also { card.getLocationInWindow(it) }
        val contentAt = IntArray(2).also { content.getLocationInWindow(it) }
        val mask = FrameLayout(activity)
        mask.setBackgroundColor(Color.parseColor("#99000000"))
        val bubble = TextView(activity)
        bubble.text = guide.text
        bubble.setTextColor(Color.parseColor("#FF1F2329"))
        bubble.setBackgroundColor(Color.WHITE)
        val padding = (8 * activity.resources.displayMetrics.density).toInt()
        bubble.setPadding(padding, padding, padding, padding)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.leftMargin = cardAt[0] - contentAt[0]
        // With the card's top at 900 px in the window, the content at 75 px and the card 300 px
        // tall, the bubble's top margin is 1125.
        params.topMargin = cardAt[1] - contentAt[1] + card.height
        mask.addView(bubble, params)
        mask.setOnClickListener { content.removeView(it) }
        content.addView(mask, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return true
    }
}
