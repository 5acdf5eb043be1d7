/*
 * Shows the chosen bank's name, a fixed tip and a go-pay button below the base page's header.
 * showBank with a null bank, or with a bank that has no name, leaves the name text empty. The
 * button's clicks go to the confirm listener.
 */
package com.didi.global.fintech.cashier.pix.view

import android.content.Context
import android.view.ViewGroup
import com.didi.global.fintech.cashier.core.R
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixDetailsView
import com.didi.global.fintech.cashier.ui.kts.click
import com.didi.global.fintech.cashier.ui.viewholder.PixBankData

/** The chosen bank and how to pay in its app. */
class GlobalCashierPixDetailsView(context: Context, root: ViewGroup) :
    GlobalCashierPixPageView(context, root, R.string.global_cashier_pix_details_title), IGlobalCashierPixDetailsView {
    private val bankName = text(null, 18f)
    private val confirm = button(R.id.global_cashier_pix_confirm_btn, R.string.global_cashier_pix_go_pay)

    init {
        content.addView(bankName)
        content.addView(text(context.getString(R.string.global_cashier_pix_details_tips)))
        content.addView(confirm)
    }

    override fun showBank(bank: PixBankData?) {
        bankName.text = bank?.orgName
    }

    override fun setOnConfirmListener(listener: () -> Unit) {
        confirm.click { listener() }
    }
}
