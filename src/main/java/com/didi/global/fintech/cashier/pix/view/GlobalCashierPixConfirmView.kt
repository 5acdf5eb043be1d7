/*
 * Adds one paid button below the base page's close button and title. setOnPaidListener forwards
 * its clicks, and the confirm presenter turns them into a server payment check.
 */
package com.didi.global.fintech.cashier.pix.view

import android.content.Context
import android.view.ViewGroup
import com.didi.global.fintech.cashier.core.R
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixConfirmView
import com.didi.global.fintech.cashier.ui.kts.click

/** Asks whether the payment in the bank's app is done. */
class GlobalCashierPixConfirmView(context: Context, root: ViewGroup) :
    GlobalCashierPixPageView(context, root, R.string.global_cashier_pix_confirm_title), IGlobalCashierPixConfirmView {
    private val paid = button(R.id.global_cashier_pix_paid_btn, R.string.global_cashier_pix_paid)

    init {
        content.addView(paid)
    }

    override fun setOnPaidListener(listener: () -> Unit) {
        paid.click { listener() }
    }
}
