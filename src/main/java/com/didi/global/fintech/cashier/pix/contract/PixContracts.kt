/*
 * Declares the contracts between the Pix pages' presenters and views, and the parts of the Pix
 * code dialog. Each page presenter receives a view of its own type through attachView and connects
 * that view's listeners to its own actions. Views report clicks only through those listeners and
 * receive data through their show methods. The code dialog is split into a loading half and a code
 * half, and both take the same GlobalCashierPixState. The copy presenter drives the dialog through
 * a controller using show, updateState and onClick.
 */
package com.didi.global.fintech.cashier.pix.contract

import android.view.View
import androidx.fragment.app.FragmentManager
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierBasePresenter
import com.didi.global.fintech.cashier.model.net.response.pix.PixBankItem
import com.didi.global.fintech.cashier.ui.viewholder.PixBankData

/** Where the Pix code dialog is. */
enum class GlobalCashierPixState {
    Loading,
    Success,
    Failed
}

interface IGlobalCashierPixView {
    /** The two ways to pay by Pix. */
    enum class Type {
        CODE,
        BANK
    }

    fun getView(): View
}

interface IGlobalCashierPixLoadingView : IGlobalCashierPixView {
    fun updateState(state: GlobalCashierPixState)
}

interface IGlobalCashierPixDialogView : IGlobalCashierPixView {
    fun updateState(state: GlobalCashierPixState)
    fun setOnPaidClickListener(listener: () -> Unit)
    fun setOnCancelClickListener(listener: () -> Unit)
}

/** The Pix code dialog as its page drives it. */
interface IGlobalCashierPixCopyController {
    fun show(fragmentManager: FragmentManager)
    fun updateState(state: GlobalCashierPixState)
    /**
     * In the copy presenter, paidClick runs the server payment check, while cancelClick and
     * stopClick both close the page with the cancel result.
     */
    fun onClick(paidClick: () -> Unit, cancelClick: () -> Unit, stopClick: () -> Unit)
    fun finish()
}

/** A Pix page's presenter, given its page's view before it binds. */
interface IGlobalCashierPixPresenter<V> : IGlobalCashierBasePresenter {
    /**
     * In the presenters shown, the network callbacks started by onBind reach the page only through
     * the view stored here. A result that arrives while no view is attached is dropped.
     */
    fun attachView(view: V)
}

/** What every Pix page's view offers its presenter. */
interface IGlobalCashierPixPageView {
    fun setOnCloseListener(listener: () -> Unit)
    fun showToast(text: String)
}

interface IGlobalCashierPixBankView : IGlobalCashierPixPageView {
    fun showBanks(banks: List<PixBankItem>)
    fun setOnBankClickListener(listener: (PixBankItem) -> Unit)
    fun setOnTutorialClickListener(listener: () -> Unit)
}

interface IGlobalCashierPixMainPresenter : IGlobalCashierPixPresenter<IGlobalCashierPixBankView>

interface IGlobalCashierPixDetailsView : IGlobalCashierPixPageView {
    fun showBank(bank: PixBankData?)
    fun setOnConfirmListener(listener: () -> Unit)
}

interface IGlobalCashierPixDetailsPresenter : IGlobalCashierPixPresenter<IGlobalCashierPixDetailsView> {
    fun updateBankData(data: PixBankData?)
}

interface IGlobalCashierPixConfirmView : IGlobalCashierPixPageView {
    fun setOnPaidListener(listener: () -> Unit)
}

interface IGlobalCashierPixConfirmPresenter : IGlobalCashierPixPresenter<IGlobalCashierPixConfirmView>

interface IGlobalCashierPixCopyView : IGlobalCashierPixPageView {
    fun showCode(code: String)
    fun setOnCopyListener(listener: () -> Unit)
    fun setOnPaidListener(listener: () -> Unit)
}

interface IGlobalCashierPixCopyPresenter : IGlobalCashierPixPresenter<IGlobalCashierPixCopyView>
