/*
 * Drives the redirect view holder from a status string: each of "open", "open_fail" and "sync"
 * sets download-button visibility, brand visibility and three text resources, and any other status
 * leaves the view as it is. Every call goes through getViewHolder(), so nothing happens while no
 * holder is bound. The binder is visible by default and accepts any data.
 */
package com.didi.global.fintech.cashier.core.viewbinder

import com.didi.global.fintech.cashier.core.R
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierBasePresenter
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierRedirectViewBinder
import com.didi.global.fintech.cashier.ui.IGlobalCashierRedirectViewHolder

/**
 * 支付二级跳转的所有状态绑定实现
 */
class GlobalCashierRedirectViewBinder<P : IGlobalCashierBasePresenter>(
    presenter: P
) : GlobalCashierBaseViewBinder<IGlobalCashierRedirectViewHolder, P, Any>(presenter), IGlobalCashierRedirectViewBinder {

    override fun updateStatus(status: String) {
        when (status) {
            "open" -> {
                getViewHolder()?.showDownloadBtn(false)
                getViewHolder()?.showBrand(true)
                getViewHolder()?.updateContent(R.string.global_cashier_pay_268, R.string.global_cashier_pay_final_268, R.string.global_cashier_pay_270)
            }
            "open_fail" -> {
                // "open_fail" is the only state that shows the download button; its click handler
                // is supplied separately through onDownloadClick.
                getViewHolder()?.showDownloadBtn(true)
                getViewHolder()?.showBrand(false)
                getViewHolder()?.updateContent(R.string.global_cashier_pay_404, R.string.global_cashier_pay_405, 0)
            }
            "sync" -> {
                getViewHolder()?.showDownloadBtn(false)
                getViewHolder()?.showBrand(false)
                getViewHolder()?.updateContent(R.string.global_cashier_pay_052, R.string.global_cashier_pay_non6, 0)
            }
        }
    }

    override fun onDownloadClick(listener: (() -> Unit)?) {
        getViewHolder()?.updateDownloadBtn(listener)
    }

    override fun updateBankLogo(bankLogo: String?) {
        getViewHolder()?.updateBankLogo(bankLogo)
    }

    override fun defaultVisible(): Boolean {
        return true
    }

    /**
     * Accepts any data, including null.
     */
    override fun validate(data: Any?): Boolean {
        return true
    }
}
