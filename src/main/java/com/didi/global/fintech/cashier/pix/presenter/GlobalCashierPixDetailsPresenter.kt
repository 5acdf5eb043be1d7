/*
 * Runs the chosen-bank page. updateBankData hands the bank to the view to display. The confirm
 * button opens the confirm page through the router, carrying only the unique id, which becomes an
 * empty string when null. The bank itself is not passed on. The confirm page relies on the order
 * id and the selection already held in shared state.
 */
package com.didi.global.fintech.cashier.pix.presenter

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.didi.drouter.api.DRouter
import com.didi.global.fintech.cashier.base.router.GLOBAL_CASHIER_SCHEME
import com.didi.global.fintech.cashier.base.router.PIX_CONFIRM_PATH
import com.didi.global.fintech.cashier.base.router.PIX_HOST
import com.didi.global.fintech.cashier.core.base.BaseCashierFragment
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierCallback
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixDetailsPresenter
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixDetailsView
import com.didi.global.fintech.cashier.ui.viewholder.PixBankData

/** The chosen bank: the user goes on to pay in the bank's app, then confirms. */
class GlobalCashierPixDetailsPresenter(
    context: Context, lifecycleOwner: LifecycleOwner, viewModelStoreOwner: ViewModelStoreOwner,
    uniqueId: String?, callback: IGlobalCashierCallback?
) : GlobalCashierPixBasePresenter<IGlobalCashierPixDetailsView>(context, lifecycleOwner, viewModelStoreOwner, uniqueId, callback),
    IGlobalCashierPixDetailsPresenter {

    override fun attachView(view: IGlobalCashierPixDetailsView) {
        super.attachView(view)
        view.setOnConfirmListener {
            DRouter.build("$GLOBAL_CASHIER_SCHEME://$PIX_HOST/$PIX_CONFIRM_PATH")
                .putExtra(BaseCashierFragment.ARGS_UNIQUE_ID, uniqueId ?: "")
                .start(context)
        }
    }

    override fun updateBankData(data: PixBankData?) {
        // Before attachView has run, view is null and the bank is dropped, so data must be sent
        // after the view is attached.
        view?.showBank(data)
    }
}
