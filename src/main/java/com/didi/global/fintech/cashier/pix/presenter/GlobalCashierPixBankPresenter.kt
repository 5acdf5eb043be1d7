/*
 * Runs the bank-list page of Pix open banking. onBind asks the server for the banks of the order
 * whose id is held in PixActionManager. On success the list is stored in PixActionManager and
 * shown; it is empty when the response has none. On failure only the error message is toasted.
 * attachView connects a bank click to recording that bank as the selection and opening the details
 * page. It also connects the tutorial link to the tutorial dialog.
 */
package com.didi.global.fintech.cashier.pix.presenter

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.didi.drouter.api.DRouter
import com.didi.global.fintech.cashier.base.router.GLOBAL_CASHIER_SCHEME
import com.didi.global.fintech.cashier.base.router.PIX_DETAILS_PATH
import com.didi.global.fintech.cashier.base.router.PIX_HOST
import com.didi.global.fintech.cashier.core.base.BaseCashierFragment
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierCallback
import com.didi.global.fintech.cashier.core.vm.PixActionManager
import com.didi.global.fintech.cashier.model.CashierError
import com.didi.global.fintech.cashier.model.net.response.pix.PixBanksResponse
import com.didi.global.fintech.cashier.network.callback.CashierNetCallback
import com.didi.global.fintech.cashier.network.callback.getBaseResponseCallback
import com.didi.global.fintech.cashier.network.request.PixRequest
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixBankView
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixMainPresenter
import com.didi.global.fintech.cashier.pix.dialog.GlobalCashierPixTutorialView
import com.didi.global.fintech.cashier.ui.viewholder.PixBankData

/**
 * Pix open banking: lists the banks from the server; a chosen bank opens its details page.
 */
class GlobalCashierPixBankPresenter(
    context: Context, lifecycleOwner: LifecycleOwner, viewModelStoreOwner: ViewModelStoreOwner,
    uniqueId: String?, callback: IGlobalCashierCallback?
) : GlobalCashierPixBasePresenter<IGlobalCashierPixBankView>(context, lifecycleOwner, viewModelStoreOwner, uniqueId, callback),
    IGlobalCashierPixMainPresenter {

    override fun attachView(view: IGlobalCashierPixBankView) {
        super.attachView(view)
        // The same three bank fields go into two PixBankData objects: one for the shared selection
        // and one for the route's "args_pix_item" extra.
        view.setOnBankClickListener { bank ->
            PixActionManager.updateSelect(PixBankData(bank.orgId, bank.orgName, bank.logo))
            // A null uniqueId is passed to the details page as an empty string.
            DRouter.build("$GLOBAL_CASHIER_SCHEME://$PIX_HOST/$PIX_DETAILS_PATH")
                .putExtra(BaseCashierFragment.ARGS_UNIQUE_ID, uniqueId ?: "")
                .putExtra("args_pix_item", PixBankData(bank.orgId, bank.orgName, bank.logo))
                .start(context)
        }
        // The tutorial dialog needs a FragmentActivity; with any other context the click does
        // nothing.
        view.setOnTutorialClickListener {
            (context as? FragmentActivity)?.let { GlobalCashierPixTutorialView.showInstance(it, null) }
        }
    }

    override fun onBind() {
        PixRequest.banks(PixActionManager.outTradeId, getBaseResponseCallback(object : CashierNetCallback<PixBanksResponse> {
            override fun onSuccess(response: PixBanksResponse) {
                // A null list becomes empty, and with the bank view shown here that clears every
                // row shown before.
                val banks = response.banks ?: emptyList()
                PixActionManager.updateBanks(banks)
                view?.showBanks(banks)
            }

            override fun onFailure(error: CashierError) {
                // A failure leaves the stored banks and the rows already on screen unchanged.
                view?.showToast(error.message)
            }
        }))
    }
}
