package com.didi.global.fintech.cashier.core.action

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.didi.drouter.api.DRouter
import com.didi.global.fintech.cashier.base.router.GLOBAL_CASHIER_SCHEME
import com.didi.global.fintech.cashier.base.router.PIX_BANK_PATH
import com.didi.global.fintech.cashier.base.router.PIX_COPY_PATH
import com.didi.global.fintech.cashier.base.router.PIX_HOST
import com.didi.global.fintech.cashier.core.base.BaseCashierFragment
import com.didi.global.fintech.cashier.core.vm.PixActionManager
import com.didi.global.fintech.cashier.model.net.request.CashierAction
import com.didi.global.fintech.cashier.user.model.CashierParam
import com.didichuxing.foundation.spi.ServiceLoader

/**
 * Takes the next step the server asks for: a finished payment is reported through
 * PixActionManager to the page that observes it, 3DS and multi-verify go to their handlers from the service table, Pix opens its
 * pages. success runs when the step was taken, error when it can't be.
 */
class GlobalCashierActionInterceptor(private val cashierParam: CashierParam?, private val uniqueId: String?) {
    private var threeDSHandler: IGlobalCashier3DSV2ActionHandler? = null
    private var verifyHandler: IGlobalCashierMultiVerifyActionHandler? = null

    fun intercept(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        viewModelStoreOwner: ViewModelStoreOwner,
        nextStep: CashierAction?,
        success: (() -> Unit)? = null,
        error: (() -> Unit)? = null
    ) {
        val handled = when (nextStep?.action) {
            CashierAction.PAY_SUCCESS -> {
                // Reported to the page that waits for it; with none waiting, no stale result is kept
                // for the next cashier.
                if (PixActionManager.payResult.hasActiveObservers()) {
                    PixActionManager.updateResult(CashierAction.PAY_SUCCESS, PAY_RESULT_SUCCESS)
                }
                true
            }
            CashierAction.THREE_DS_V2 -> {
                threeDSHandler = threeDSHandler
                    ?: ServiceLoader.load(IGlobalCashier3DSV2ActionHandler::class.java).get("cashier")
                threeDSHandler?.handle(lifecycleOwner, nextStep, cashierParam, uniqueId) == true
            }
            CashierAction.MULTI_VERIFY -> {
                verifyHandler = verifyHandler
                    ?: ServiceLoader.load(IGlobalCashierMultiVerifyActionHandler::class.java).get("cashier_verify")
                verifyHandler?.handle(lifecycleOwner, viewModelStoreOwner, nextStep, cashierParam, uniqueId) == true
            }
            CashierAction.PIX_CODE, CashierAction.PIX_OPEN_BANKING -> {
                val path = if (nextStep.action == CashierAction.PIX_CODE) PIX_COPY_PATH else PIX_BANK_PATH
                PixActionManager.outTradeId = cashierParam?.outTradeId
                PixActionManager.productId = cashierParam?.productId
                DRouter.build("$GLOBAL_CASHIER_SCHEME://$PIX_HOST/$path")
                    .putExtra(BaseCashierFragment.ARGS_UNIQUE_ID, uniqueId ?: "")
                    .putExtra(ARGS_PIX_CODE, nextStep.actionData?.pixCode ?: "")
                    .start(context)
                true
            }
            else -> false
        }
        if (handled) success?.invoke() else error?.invoke()
    }

    fun onDestroy() {
        threeDSHandler?.onDestroy()
        verifyHandler?.onDestroy()
    }

    companion object {
        const val ARGS_PIX_CODE = "args_pix_code"
        const val PAY_RESULT_SUCCESS = 1
    }
}
