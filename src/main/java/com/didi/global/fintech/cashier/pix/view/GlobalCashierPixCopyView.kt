/*
 * Lays out the code text, then the copy and paid buttons, below the base page's header. The code
 * text starts empty and is filled only by showCode. The two setters forward the button clicks to
 * the copy presenter, which copies the code it holds or checks payment with the server.
 */
package com.didi.global.fintech.cashier.pix.view

import android.content.Context
import android.view.ViewGroup
import com.didi.global.fintech.cashier.core.R
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixCopyView
import com.didi.global.fintech.cashier.ui.kts.click

/** The order's Pix code, to copy into the bank's app. */
class GlobalCashierPixCopyView(context: Context, root: ViewGroup) :
    GlobalCashierPixPageView(context, root, R.string.global_cashier_pix_copy_title), IGlobalCashierPixCopyView {
    private val code = text(null, 14f).apply { id = R.id.global_cashier_pix_code }
    private val copy = button(R.id.global_cashier_pix_copy_btn, R.string.global_cashier_pix_copy)
    private val paid = button(R.id.global_cashier_pix_paid_btn, R.string.global_cashier_pix_paid)

    init {
        content.addView(code)
        content.addView(copy)
        content.addView(paid)
    }

    override fun showCode(code: String) {
        this.code.text = code
    }

    override fun setOnCopyListener(listener: () -> Unit) {
        copy.click { listener() }
    }

    override fun setOnPaidListener(listener: () -> Unit) {
        paid.click { listener() }
    }
}
