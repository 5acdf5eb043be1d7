/*
 * Base for the cashier's view holders. The root view is inflated from layout() and added to parent
 * on its first use, so it joins parent only once. initView runs from this constructor, before a
 * subclass's own property initializers, and a lookup there is usually that first use.
 */
package com.didi.global.fintech.cashier.ui.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.global.fintech.cashier.ui.IGlobalCashierViewHolder

/**
 * Inflates its layout into the parent when built; subclasses look up their views in initView.
 */
abstract class GlobalCashierBaseViewHolder(val context: Context, val parent: ViewGroup) : IGlobalCashierViewHolder {
    private val rootView: View by lazy {
        LayoutInflater.from(context).inflate(layout(), parent, false).also { parent.addView(it) }
    }

    init {
        initView()
    }

    abstract fun layout(): Int

    open fun initView() {}

    /**
     * Throws NullPointerException when the root holds no view with this id.
     */
    fun getView(id: Int): View = rootView.findViewById<View>(id)!!

    override fun getView(): View = rootView

    override fun setVisible(visible: Boolean) {
        rootView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
