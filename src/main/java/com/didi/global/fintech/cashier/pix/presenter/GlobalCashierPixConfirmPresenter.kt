/*
 * Connects the confirm page's paid button to the shared checkPaid with the open-banking action.
 * The result is recorded under that type only after the server reports the order as paid.
 * Otherwise the user sees the not-paid toast. Closing comes from the base presenter.
 */
package com.didi.global.fintech.cashier.pix.presenter

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierCallback
import com.didi.global.fintech.cashier.model.net.request.CashierAction
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixConfirmPresenter
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixConfirmView

/** Asks whether the bank payment is done; "paid" is checked with the server. */
class GlobalCashierPixConfirmPresenter(
    context: Context, lifecycleOwner: LifecycleOwner, viewModelStoreOwner: ViewModelStoreOwner,
    uniqueId: String?, callback: IGlobalCashierCallback?
) : GlobalCashierPixBasePresenter<IGlobalCashierPixConfirmView>(context, lifecycleOwner, viewModelStoreOwner, uniqueId, callback),
    IGlobalCashierPixConfirmPresenter {

    override fun attachView(view: IGlobalCashierPixConfirmView) {
        super.attachView(view)
        view.setOnPaidListener { checkPaid(CashierAction.PIX_OPEN_BANKING) }
    }
}
