package com.didi.payment.wallet_ui.loading

import android.view.View
import android.view.ViewGroup

/**
 * Puts a custom view (an empty or error view) in the place of a target view, and back.
 */
class ViewController<T : View> private constructor(private val target: View, val customView: T?) {

    /** Shows the custom view where the target is. */
    fun showCustom() {
        val custom = customView ?: return
        val parent = target.parent as? ViewGroup ?: return
        if (custom.parent == null) {
            parent.addView(custom, parent.indexOfChild(target) + 1, target.layoutParams)
        }
        custom.visibility = View.VISIBLE
        target.visibility = View.GONE
    }

    /** Shows the target again. */
    fun revert() {
        customView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        target.visibility = View.VISIBLE
    }

    companion object {
        @JvmStatic
        fun <T : View> create(target: View, customView: T?): ViewController<T> = ViewController(target, customView)
    }
}
