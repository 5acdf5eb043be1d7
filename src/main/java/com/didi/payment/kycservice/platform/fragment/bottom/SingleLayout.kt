/*
 * Binds the first button detail to the tv_confirm button of its single-button layout, in the same
 * way FullKycBottomLayout does with its own layout.
 */
package com.didi.payment.kycservice.platform.fragment.bottom

import android.view.View
import android.widget.TextView
import com.didi.payment.kycservice.R
import com.didi.payment.kycservice.platform.fragment.KycResultViewModel
import com.didi.payment.kycservice.platform.response.ButtonDetail

class SingleLayout : IBottomLayout {

    override fun getBottomLayoutId() = 2131559602

    override fun bindBottomLayout(
        view: View,
        list: List<ButtonDetail>?,
        resultType: Int?,
        viewModel: KycResultViewModel?
    ) {
        val singleButton = view.findViewById<TextView>(R.id.tv_confirm)

        // With a null or empty list the button gets no data text and no click listener, and only
        // the first entry is ever used.
        if (list != null && list.isNotEmpty()) {
            val btn = list[0]
            if (btn != null) {
                handleButton(singleButton, btn, resultType, viewModel)
            }
        }
    }
}
