/*
 * Shows the banks as one text row each, in list order, inside a vertical list placed above the
 * tutorial link. showBanks first clears the list, so each call replaces every row, and an empty
 * list leaves none. A row click passes its bank to bankListener as read at click time. The
 * listener can therefore be set before or after showBanks, and clicks made while it is null do
 * nothing.
 */
package com.didi.global.fintech.cashier.pix.view

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import com.didi.global.fintech.cashier.core.R
import com.didi.global.fintech.cashier.model.net.response.pix.PixBankItem
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixBankView
import com.didi.global.fintech.cashier.ui.kts.click

/** The bank list of Pix open banking, with the way to the tutorial. */
class GlobalCashierPixBankView(context: Context, root: ViewGroup) :
    GlobalCashierPixPageView(context, root, R.string.global_cashier_pix_bank_title), IGlobalCashierPixBankView {
    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val tutorial = text(context.getString(R.string.global_cashier_pix_tutorial_entry)).apply {
        id = R.id.global_cashier_pix_tutorial_entry
    }
    private var bankListener: ((PixBankItem) -> Unit)? = null

    init {
        content.addView(list)
        content.addView(tutorial)
    }

    override fun showBanks(banks: List<PixBankItem>) {
        list.removeAllViews()
        banks.forEach { bank ->
            list.addView(text(bank.orgName, 17f).apply { click { bankListener?.invoke(bank) } })
        }
    }

    override fun setOnBankClickListener(listener: (PixBankItem) -> Unit) {
        bankListener = listener
    }

    override fun setOnTutorialClickListener(listener: () -> Unit) {
        tutorial.click { listener() }
    }
}
