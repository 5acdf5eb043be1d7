/*
 * Declares the interfaces for pieces of a cashier page. Each piece supplies its view and a
 * visibility switch. The sub-interfaces add the updates for a pay button, a loading circle with a
 * percent and text, and a redirect panel.
 */
package com.didi.global.fintech.cashier.ui

import android.view.View

/** A piece of a cashier page: its view, shown or hidden. */
interface IGlobalCashierViewHolder {
    fun getView(): View
    fun setVisible(visible: Boolean)
}

interface IGlobalCashierPayBtnViewHolder : IGlobalCashierViewHolder {
    fun updateBtn(clickable: Boolean, content: String?, payTips: String?, click: () -> Unit)
}

interface IGlobalCashierLoadingCircleViewHolder : IGlobalCashierViewHolder {
    fun updatePercent(percent: Double, content: String)
}

interface IGlobalCashierRedirectViewHolder : IGlobalCashierViewHolder {
    fun showDownloadBtn(show: Boolean)
    fun showBrand(show: Boolean)
    fun updateContent(title: Int, content: Int, tips: Int)
    fun updateDownloadBtn(listener: (() -> Unit)?)
    fun updateBankLogo(bankLogo: String?)
}
