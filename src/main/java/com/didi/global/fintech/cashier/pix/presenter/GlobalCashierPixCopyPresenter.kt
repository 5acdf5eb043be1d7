/*
 * Runs the Pix code page. onBind opens the code dialog on the activity's fragment manager and
 * immediately requests the code for the order held in PixActionManager. On success the code is
 * kept for copying and shown on the page, and the dialog moves to Success. On failure the dialog
 * moves to Failed and the error is toasted. The paid buttons on both the page and the dialog call
 * checkPaid with the Pix code action. The dialog's cancel and stop both close the page with
 * PAY_RESULT_CANCEL.
 */
package com.didi.global.fintech.cashier.pix.presenter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.didi.global.fintech.cashier.core.R
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierCallback
import com.didi.global.fintech.cashier.core.vm.PixActionManager
import com.didi.global.fintech.cashier.model.CashierError
import com.didi.global.fintech.cashier.model.net.request.CashierAction
import com.didi.global.fintech.cashier.model.net.response.pix.PixCodeResponse
import com.didi.global.fintech.cashier.network.callback.CashierNetCallback
import com.didi.global.fintech.cashier.network.callback.getBaseResponseCallback
import com.didi.global.fintech.cashier.network.request.PixRequest
import com.didi.global.fintech.cashier.pix.GlobalCashierPixCopyDialog
import com.didi.global.fintech.cashier.pix.contract.GlobalCashierPixState
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixCopyController
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixCopyPresenter
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixCopyView

/**
 * Pix code: the code dialog shows while the server makes the order's code; the page then shows it
 * to copy. "Paid" is checked with the server, cancel (or stopping the loading) closes.
 */
class GlobalCashierPixCopyPresenter(
    context: Context, lifecycleOwner: LifecycleOwner, viewModelStoreOwner: ViewModelStoreOwner,
    uniqueId: String?, callback: IGlobalCashierCallback?
) : GlobalCashierPixBasePresenter<IGlobalCashierPixCopyView>(context, lifecycleOwner, viewModelStoreOwner, uniqueId, callback),
    IGlobalCashierPixCopyPresenter {
    /**
     * Stays null until a request succeeds with a code, and goes back to null if a response carries
     * none.
     */
    private var code: String? = null
    private var dialog: IGlobalCashierPixCopyController? = null

    override fun attachView(view: IGlobalCashierPixCopyView) {
        super.attachView(view)
        view.setOnCopyListener {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // With no code yet, the lambda returns here: the clipboard is left untouched and no
            // "copied" toast appears.
            clipboard.setPrimaryClip(ClipData.newPlainText("pix", code ?: return@setOnCopyListener))
            view.showToast(context.getString(R.string.global_cashier_pix_copied))
        }
        view.setOnPaidListener { checkPaid(CashierAction.PIX_CODE) }
    }

    override fun onBind() {
        // Without a FragmentActivity, onBind returns before both the dialog and the request, so
        // the page never gets a code.
        val activity = context as? FragmentActivity ?: return
        dialog = GlobalCashierPixCopyDialog.newInstance().also {
            it.onClick({ checkPaid(CashierAction.PIX_CODE) }, { close(PAY_RESULT_CANCEL) }, { close(PAY_RESULT_CANCEL) })
            it.show(activity.supportFragmentManager)
        }
        PixRequest.code(PixActionManager.outTradeId, getBaseResponseCallback(object : CashierNetCallback<PixCodeResponse> {
            override fun onSuccess(response: PixCodeResponse) {
                code = response.code
                // A null code leaves the page's code text as it was, yet the dialog below still
                // moves to Success.
                response.code?.let { view?.showCode(it) }
                dialog?.updateState(GlobalCashierPixState.Success)
            }

            override fun onFailure(error: CashierError) {
                dialog?.updateState(GlobalCashierPixState.Failed)
                view?.showToast(error.message)
            }
        }))
    }
}
