/*
 * Builds the loading half of the Pix code dialog: a centred spinner above a loading label. Unlike
 * the code half, it starts visible. updateState shows it only for Loading, so whenever both halves
 * receive the same state, exactly one of them is shown.
 */
package com.didi.global.fintech.cashier.pix.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.didi.global.fintech.cashier.core.R
import com.didi.global.fintech.cashier.pix.contract.GlobalCashierPixState
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixLoadingView

/** The Pix code dialog while the code is being made; shown only in Loading. */
class GlobalCashierPixLoadingView2(context: Context?) : IGlobalCashierPixLoadingView {
    private val root = LinearLayout(context).apply {
        id = R.id.global_cashier_pix_loading
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setPadding(0, 48, 0, 48)
        addView(ProgressBar(context))
        addView(TextView(context).apply { setText(R.string.global_cashier_pix_loading) })
    }

    override fun getView(): View = root

    override fun updateState(state: GlobalCashierPixState) {
        root.visibility = if (state == GlobalCashierPixState.Loading) View.VISIBLE else View.GONE
    }
}
