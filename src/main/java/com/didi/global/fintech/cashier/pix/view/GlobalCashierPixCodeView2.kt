/*
 * Builds the code half of the Pix code dialog as a vertical panel holding a message, a paid button
 * and a cancel button. The panel is hidden until the first updateState. Loading hides the panel.
 * Failed shows it with the failure message and no paid button. Success shows it with the ready
 * message and the paid button. Cancel is visible whenever the panel is, and each setter replaces
 * the button's earlier listener.
 */
package com.didi.global.fintech.cashier.pix.view

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.global.fintech.cashier.core.R
import com.didi.global.fintech.cashier.pix.contract.GlobalCashierPixState
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixDialogView

/** The Pix code dialog once the code is made (or failed): paid and cancel. */
class GlobalCashierPixCodeView2(context: Context?) : IGlobalCashierPixDialogView {
    private val message = TextView(context)
    private val paid = Button(context).apply {
        id = R.id.global_cashier_pix_dialog_paid
        setText(R.string.global_cashier_pix_paid)
    }
    private val cancel = Button(context).apply {
        id = R.id.global_cashier_pix_dialog_cancel
        setText(R.string.global_cashier_pix_cancel)
    }
    private val root = LinearLayout(context).apply {
        id = R.id.global_cashier_pix_dialog_code
        orientation = LinearLayout.VERTICAL
        // These padding values are raw pixels, not converted through density like the page views'
        // dp().
        setPadding(48, 48, 48, 48)
        addView(message)
        addView(paid)
        addView(cancel)
        visibility = View.GONE
    }

    override fun getView(): View = root

    override fun updateState(state: GlobalCashierPixState) {
        root.visibility = if (state == GlobalCashierPixState.Loading) View.GONE else View.VISIBLE
        message.setText(if (state == GlobalCashierPixState.Failed) R.string.global_cashier_pix_code_failed else R.string.global_cashier_pix_code_ready)
        paid.visibility = if (state == GlobalCashierPixState.Success) View.VISIBLE else View.GONE
    }

    override fun setOnPaidClickListener(listener: () -> Unit) {
        paid.setOnClickListener { listener() }
    }

    override fun setOnCancelClickListener(listener: () -> Unit) {
        cancel.setOnClickListener { listener() }
    }
}
