/*
 * Binds up to two button details to a two-button layout, crossing them over: the first entry goes
 * to the tv_cancel view and the second to tv_confirm.
 */
package com.didi.payment.kycservice.platform.fragment.bottom

import android.view.View
import android.widget.TextView
import com.didi.payment.kycservice.R
import com.didi.payment.kycservice.platform.fragment.KycResultViewModel
import com.didi.payment.kycservice.platform.response.ButtonDetail

class PrimaryKycBottomLayout : IBottomLayout {

    override fun getBottomLayoutId() = 2131559605

    override fun bindBottomLayout(
        view: View,
        list: List<ButtonDetail>?,
        resultType: Int?,
        viewModel: KycResultViewModel?
    ) {
        val leftButton = view.findViewById<TextView>(R.id.tv_confirm)
        val rightButton = view.findViewById<TextView>(R.id.tv_cancel)

        // With a single entry only the tv_cancel button is bound, entries after the second are
        // ignored, and a null list binds nothing.
        if (list != null) {
            if (list.size > 0) {
                val btn = list[0]
                if (btn != null) {
                    handleButton(rightButton, btn, resultType, viewModel)
                }
            }
            if (list.size > 1) {
                val btn = list[1]
                if (btn != null) {
                    handleButton(leftButton, btn, resultType, viewModel)
                }
            }
        }
    }
}
