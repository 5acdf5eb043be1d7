/*
 * Shows the cashier pay button with a tips line: initView looks up the button, the tips text and a
 * layout view, and each updateBtn call then sets the button's enabled state, label and click
 * action plus the tips text, so initView must run first.
 */
package com.didi.global.fintech.cashier.ui.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.didi.global.fintech.cashier.ui.IGlobalCashierPayBtnViewHolder
import com.didi.global.fintech.cashier.ui.kts.click
import com.didi.global.fintech.cashier.ui.kts.content

class GlobalCashierPayBtnViewHolder(context: Context, parent: ViewGroup) : 
        GlobalCashierBaseViewHolder(context, parent), IGlobalCashierPayBtnViewHolder {
    /**
     * These are assigned in initView, when the holder is built.
     */
    lateinit var payBtn: Button
    lateinit var payTipsTV: TextView
    lateinit var dividerLayout: View

    override fun initView() {
        super.initView()
        payBtn = getView(R.id.global_cashier_pay_btn) as Button
        payTipsTV = getView(R.id.global_cashier_pay_tv) as TextView
        dividerLayout = getView(R.id.global_cashier_pay_layout)
    }
    override fun updateBtn(clickable: Boolean, content: String?, payTips: String?, click: () -> Unit) {
        // Setting isEnabled to false keeps Android from delivering clicks to the button.
        payBtn.isEnabled = clickable
        // A null label sets empty text on the button.
        payBtn.text = content
        payBtn.click {
            click()
        }
        payTipsTV.content(payTips)
    }

    override fun layout(): Int {
        return R.layout.gcashier_item_pay_btn_layout
    }

    companion object {
        fun newInstance(context: Context, parent: ViewGroup) = 
            GlobalCashierPayBtnViewHolder(context, parent)
    }
}
