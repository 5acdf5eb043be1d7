/*
 * Binds the first button detail to the single tv_confirm button of its layout; any further entries
 * in the list are ignored.
 */
package com.didi.payment.kycservice.platform.fragment.bottom

import android.view.View
import android.widget.TextView
import com.didi.payment.kycservice.R
import com.didi.payment.kycservice.platform.fragment.KycResultViewModel
import com.didi.payment.kycservice.platform.response.ButtonDetail

class FullKycBottomLayout : IBottomLayout {

    override fun getBottomLayoutId() = 2131559604

    override fun bindBottomLayout(view: View, list: List<ButtonDetail>?, resultType: Int?, viewModel: KycResultViewModel?) {
        val singleButton = view.findViewById<TextView>(R.id.tv_confirm)

        // A null or empty list leaves the button unbound, so it keeps the inflated layout's text
        // and background and gets no click listener.
        if (list != null && list.isNotEmpty()) {
            val btn = list[0]
            if (btn != null) {
                handleButton(singleButton, btn, resultType, viewModel)
            }
        }
    }
}
