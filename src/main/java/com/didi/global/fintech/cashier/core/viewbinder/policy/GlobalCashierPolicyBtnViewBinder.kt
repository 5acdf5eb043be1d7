/*
 * Binds the confirm button of the second authorization screen: after the base setup it enables the
 * button with the policy agree text, and a click is handed to the presenter's onConfirmClick.
 */
package com.didi.global.fintech.cashier.core.viewbinder.policy

import com.didi.global.fintech.cashier.core.contract.IGlobalCashierPolicyBtnViewBinder
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierPolicyPresenter
import com.didi.global.fintech.cashier.core.viewbinder.GlobalCashierBaseViewBinder
import com.didi.global.fintech.cashier.model.net.response.PayInfoResponse
import com.didi.global.fintech.cashier.ui.IGlobalCashierPayBtnViewHolder

/**
 * 二次授权按钮绑定VB
 */
class GlobalCashierPolicyBtnViewBinder(presenter: IGlobalCashierPolicyPresenter) :
        GlobalCashierBaseViewBinder<IGlobalCashierPayBtnViewHolder, IGlobalCashierPolicyPresenter, PayInfoResponse>(presenter), IGlobalCashierPolicyBtnViewBinder {

    override fun setupView(data: Any?) {
        super.setupView(data)
        updateBtnStatus(true)
    }

    override fun defaultVisible(): Boolean {
        return true
    }

    /**
     * Reads agreeText from srcData's policyInfo, which may be null; the click lambda is rebound on
     * every call and always routes to onConfirmClick.
     */
    override fun updateBtnStatus(selected: Boolean) {
        //按钮可用状态
        getViewHolder()?.updateBtn(selected, srcData?.policyInfo?.agreeText, null) {
            onConfirmClick()
        }
    }

    override fun onConfirmClick() {
        getPresenter().onConfirmClick()
    }

}
