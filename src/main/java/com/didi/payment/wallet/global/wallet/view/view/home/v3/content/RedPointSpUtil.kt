package com.didi.payment.wallet.global.wallet.view.view.home.v3.content

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

/** A red point drawn over the top right corner of a view, in the view's overlay. */
object RedPointSpUtil {

    private const val TAG_KEY = 0x7f0b5e01

    /**
     * width: its size in px. offsetX moves it right of the view's end (absoluteOffset: in px, else
     * as a share of the width).
     */
    @JvmStatic
    fun addRedPoint(targetView: View?, width: Int, offsetX: Float = 0f, absoluteOffset: Boolean = false) {
        val view = targetView ?: return
        hideRedPoint(view)
        val dot = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor("#FF4060"))
        }
        val place = Runnable {
            val dx = if (absoluteOffset) offsetX else offsetX * width
            val left = (view.width + dx).toInt()
            dot.setBounds(left, 0, left + width, width)
        }
        if (view.width > 0) place.run() else view.post(place)
        view.overlay.add(dot)
        view.setTag(TAG_KEY, dot)
    }

    @JvmStatic
    fun hideRedPoint(targetView: View?) {
        val view = targetView ?: return
        (view.getTag(TAG_KEY) as? GradientDrawable)?.let { view.overlay.remove(it) }
        view.setTag(TAG_KEY, null)
    }

    /** Whether the view shows its red point. */
    @JvmStatic
    fun hasRedPoint(targetView: View?): Boolean = targetView?.getTag(TAG_KEY) != null
}
