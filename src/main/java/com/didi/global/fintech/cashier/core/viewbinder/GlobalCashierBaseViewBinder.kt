package com.didi.global.fintech.cashier.core.viewbinder

import com.didi.global.fintech.cashier.ui.IGlobalCashierViewHolder

/**
 * Binds a page's data to one view holder and its events to the presenter. The holder shows when
 * its data is valid, or always when defaultVisible.
 */
abstract class GlobalCashierBaseViewBinder<VH : IGlobalCashierViewHolder, P, D>(private val presenter: P) {
    private var viewHolder: VH? = null
    protected var srcData: D? = null

    fun bind(holder: VH): GlobalCashierBaseViewBinder<VH, P, D> {
        viewHolder = holder
        holder.setVisible(defaultVisible())
        return this
    }

    fun getViewHolder(): VH? = viewHolder

    fun getPresenter(): P = presenter

    @Suppress("UNCHECKED_CAST")
    open fun setupView(data: Any?) {
        val valid = validate(data)
        if (valid) {
            srcData = data as D?
        }
        viewHolder?.setVisible(valid || defaultVisible())
    }

    open fun defaultVisible(): Boolean = false

    open fun validate(data: Any?): Boolean = data != null
}
