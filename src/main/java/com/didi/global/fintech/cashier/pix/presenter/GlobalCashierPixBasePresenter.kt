package com.didi.global.fintech.cashier.pix.presenter

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierCallback
import com.didi.global.fintech.cashier.core.vm.PixActionManager
import com.didi.global.fintech.cashier.model.CashierError
import com.didi.global.fintech.cashier.model.net.response.pix.PixStatusResponse
import com.didi.global.fintech.cashier.network.callback.CashierNetCallback
import com.didi.global.fintech.cashier.network.callback.getBaseResponseCallback
import com.didi.global.fintech.cashier.network.request.PixRequest
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixPageView
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixPresenter

/**
 * What every Pix page's presenter does: close with a result, and check with the server whether the
 * user's Pix payment has arrived.
 */
abstract class GlobalCashierPixBasePresenter<V : IGlobalCashierPixPageView>(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    val viewModelStoreOwner: ViewModelStoreOwner,
    val uniqueId: String?,
    val callback: IGlobalCashierCallback?
) : IGlobalCashierPixPresenter<V> {
    protected var view: V? = null

    override fun attachView(view: V) {
        this.view = view
        view.setOnCloseListener { close(PAY_RESULT_CANCEL) }
    }

    override fun onBind() {}

    /** The page closes with this result; a page without a result of its own just goes back. */
    fun close(payResult: Int) {
        callback?.onClose(payResult)
        (context as? Activity)?.takeIf { !it.isFinishing }?.finish()
    }

    /** The user says they paid: the result is reported once the server has the payment. */
    fun checkPaid(type: String) {
        PixRequest.status(PixActionManager.outTradeId, getBaseResponseCallback(object : CashierNetCallback<PixStatusResponse> {
            override fun onSuccess(response: PixStatusResponse) {
                if (response.paid) {
                    PixActionManager.updateResult(type, PAY_RESULT_SUCCESS)
                } else {
                    view?.showToast(context.getString(com.didi.global.fintech.cashier.core.R.string.global_cashier_pix_not_paid))
                }
            }

            override fun onFailure(error: CashierError) {
                view?.showToast(error.message)
            }
        }))
    }

    companion object {
        const val PAY_RESULT_SUCCESS = 1
        const val PAY_RESULT_CANCEL = 2
    }
}
