/*
 * Runs a payment with no cashier screen of its own and reports each outcome as a CashierResult to
 * the optional callBack. On bind it registers itself as the dialog processor and a
 * PaySyncLoadingProcessor as the operate processor. It then adds any "default_payment" list to the
 * base class's extra payments, starts payment at once, and observes PixActionManager.payResult. A
 * pay-result event sends its own result as the status. A back press sends 2. A prepay interceptor
 * error, a network error, an app upgrade or a custom error each send 3.
 */
package com.didi.global.fintech.cashier.core.presenter.sync

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.didi.global.fintech.cashier.core.IPaySyncUICallback
import com.didi.global.fintech.cashier.core.api.ICashierDialogProcessor
import com.didi.global.fintech.cashier.core.api.ICashierOperateProcessor
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierNetPresenter
import com.didi.global.fintech.cashier.core.contract.IGlobalSyncCashierPresenter
import com.didi.global.fintech.cashier.core.presenter.GlobalCashierBizPresenter
import com.didi.global.fintech.cashier.core.processor.PaySyncLoadingProcessor
import com.didi.global.fintech.cashier.core.vm.EventObserver
import com.didi.global.fintech.cashier.core.vm.PixActionManager
import com.didi.global.fintech.cashier.model.CashierError
import com.didi.global.fintech.cashier.model.net.response.PrepayResponse
import com.didi.global.fintech.cashier.ui.dialog.GlobalCashierDialogCommonConfig
import com.didi.global.fintech.cashier.user.model.CashierResult
import com.didi.sdk.apm.SystemUtils

/**
 * 同步模式Persenter
 */
class GlobalCashierDefaultSyncPresenter(context: Context, lifecycleOwner: LifecycleOwner,
                                             viewModelStoreOwner: ViewModelStoreOwner,
                                             uniqueId: String?,
                                             var callBack: IPaySyncUICallback? = null
): GlobalCashierBizPresenter(context, lifecycleOwner, viewModelStoreOwner, uniqueId, null, null), ICashierDialogProcessor, IGlobalSyncCashierPresenter {

    /**
     * 内部处理 收银台loading
     */
    private val loadingProcessor = PaySyncLoadingProcessor(context, lifecycleOwner)

    /**
     * The processors are registered before doPay, so they are in place when the payment started
     * here needs its dialog or loading handling.
     */
    override fun onBind() {
        super.onBind()
        registerProcessor(this, ICashierDialogProcessor::class.java)
        registerProcessor(loadingProcessor, ICashierOperateProcessor::class.java)

        // A missing or null "default_payment" adds nothing. The cast checks only that the value is
        // a List, not the types of its elements.
        @Suppress("UNCHECKED_CAST")
        (getParamByName("default_payment") as List<Nothing>?)?.let {
            mExtraPayments.addAll(it)
        }
        // Payment starts with no extra argument as soon as the presenter binds, and the pay-result
        // subscription follows right after.
        doPay(null)

        vmSubscribe()
    }

    private fun vmSubscribe() {
        // Each event from the shared payResult stream is logged with its type and result, then
        // forwarded.
        PixActionManager.payResult.observe(lifecycleOwner, EventObserver {
            SystemUtils.log(4, "CashierSync", "vmSubscribe: ${it.type}  ${it.result}", null,
                    "com.didi.global.fintech.cashier.core.presenter.sync.GlobalCashierDefaultSyncPresenter\$vmSubscribe\$1",
                    54)
            // The event's result becomes the callback status unchanged, so its values are whatever
            // the stream emits.
            callBack?.onResult(CashierResult().apply {
                status = it.result
            })
        })
    }

    override fun onPrePayResponse(response: PrepayResponse) {
        // 添加数据拦截器处理，数据适配
        interceptPrepay(response)
        // interceptPrepay runs first so the adapted response is what the interceptor sees. If
        // actionInterceptor is null, nothing runs and loading is not dismissed. Only the success
        // path dismisses loading; the error path reports 3 and leaves it showing.
        actionInterceptor?.intercept(context, lifecycleOwner, viewModelStoreOwner, response.nextStep, success = {
            // dismiss loading
            loadingProcessor.dismissLoading()
        }, error = {
            callBack?.onResult(CashierResult().apply {
                status = 3
            })
        })
    }

    /**
     * The base back handling runs first, and then status 2 is reported.
     */
    override fun onBackPressed(type: String?) {
        super.onBackPressed(type)
        callBack?.onResult(CashierResult().apply {
            status = 2
        })
    }

    /**
     * Every API and every error type maps to the same status 3, and the error details are not
     * passed on.
     */
    override fun netError(error: CashierError, api: IGlobalCashierNetPresenter.API) {
        callBack?.onResult(CashierResult().apply {
            status = 3
        })
    }

    override fun appUpgrade() {
        callBack?.onResult(CashierResult().apply {
            status = 3
        })
    }

    override fun customError(config: GlobalCashierDialogCommonConfig, api: IGlobalCashierNetPresenter.API) {
        callBack?.onResult(CashierResult().apply {
            status = 3
        })
    }

}
