/*
 * Runs a pre-authorization payment that may go through 3DS verification, with no cashier screen of
 * its own. onBind gets ActionNameVM and registers this object as the dialog and 3DS processor and
 * a PaySyncLoadingProcessor as the operate processor. It then calls doPay. onPrePayResponse keeps
 * orderInfo for analytics, dismisses loading and hands nextStep to actionInterceptor. Cybersource
 * success, cancel and 3DS error each report one result to callBack (status 10, 8 and 9), then set
 * callBack to null so any later outcome reaches no one. Each of them also unregisters the operate
 * processor. Network errors on PRE_PAY only record pay behaviour and analytics; they send nothing
 * to callBack.
 */
package com.didi.global.fintech.cashier.core.presenter.sync

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.didi.global.fintech.cashier.base.module.result.CPayResultFactory
import com.didi.global.fintech.cashier.base.module.result.CPayStatus
import com.didi.global.fintech.cashier.base.ut.CashierUT
import com.didi.global.fintech.cashier.core.IPaySyncUICallback
import com.didi.global.fintech.cashier.core.api.ICashier3DSProcessor
import com.didi.global.fintech.cashier.core.api.ICashierDialogProcessor
import com.didi.global.fintech.cashier.core.api.ICashierOperateProcessor
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierNetPresenter
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierThreeDSActionCallback
import com.didi.global.fintech.cashier.core.contract.IGlobalSyncCashierPresenter
import com.didi.global.fintech.cashier.core.presenter.GlobalCashierBizPresenter
import com.didi.global.fintech.cashier.core.processor.PaySyncLoadingProcessor
import com.didi.global.fintech.cashier.core.utils.CashierLog
import com.didi.global.fintech.cashier.core.vm.ActionNameVM
import com.didi.global.fintech.cashier.core.vm.factory.VMFactory
import com.didi.global.fintech.cashier.model.CashierError
import com.didi.global.fintech.cashier.model.net.request.PrepayRequest
import com.didi.global.fintech.cashier.model.net.response.GlobalCashierAdyen3DSModel
import com.didi.global.fintech.cashier.model.net.response.OrderInfo
import com.didi.global.fintech.cashier.model.net.response.PrepayResponse
import com.didi.global.fintech.cashier.model.net.response.ThreedsErrorModel
import com.didi.global.fintech.cashier.ui.dialog.GlobalCashierDialogCommonConfig
import com.didi.global.fintech.cashier.ui.omega.CashierOmegaUtils
import com.didi.global.fintech.cashier.user.facade.CashierFacade
import com.didi.global.fintech.cashier.user.model.CashierResult
import global.didi.pay.threeds.ThreeDSFactory
import global.didi.pay.threeds.network.model.ThreedsError

/**
 * 预授权流程，同步模式Persenter
 */
class GlobalCashierPreAuthSyncPresenter(context: Context, lifecycleOwner: LifecycleOwner,
                                             viewModelStoreOwner: ViewModelStoreOwner,
                                             uniqueId: String?,
                                             var callBack: IPaySyncUICallback? = null
): GlobalCashierBizPresenter(context, lifecycleOwner, viewModelStoreOwner, uniqueId, null, null),
    ICashier3DSProcessor, ICashierDialogProcessor, IGlobalCashierThreeDSActionCallback, IGlobalSyncCashierPresenter {

    /**
     * Set in onBind. getAndReset supplies the action name for payBehavior, and an empty string is
     * used if the model is still null.
     */
    private var actionNameVM: ActionNameVM? = null

    /**
     * 内部处理 收银台loading
     */
    private val loadingProcessor = PaySyncLoadingProcessor(context, lifecycleOwner)

    /**
     * Replaced by each prepay response. Until the first response arrives, the 3DS analytics below
     * send a null pay scene.
     */
    private var orderInfo: OrderInfo? = null

    private var firstFlag = true


    override fun onBind() {
        super.onBind()
        actionNameVM = VMFactory.getVM<ActionNameVM>(viewModelStoreOwner)
        registerProcessor(this, ICashierDialogProcessor::class.java)
        // The same object serves as both the dialog processor and the 3DS processor.
        registerProcessor(this as ICashier3DSProcessor, ICashier3DSProcessor::class.java)

        registerProcessor(loadingProcessor, ICashierOperateProcessor::class.java)
        // 支付
        doPay(null)
    }

    /**
     * Tracks the "type" entry of the 3DS action map. A null model, null map, or missing or
     * non-String entry tracks null.
     */
    override fun adyenActionHandle(data: GlobalCashierAdyen3DSModel?) {
        CashierUT.track3dsVerifySt((data?.action?.let {
            it["type"] as? String
        }))
    }

    override fun onAdyenThreeDSSuccess(data: GlobalCashierAdyen3DSModel) {

    }

    /**
     * Order matters here. The loading processor is unregistered first, then the 3DS data goes to
     * updateCybs3DS, and then status 10 is reported once. Failure type 3 and the second-prepay
     * event are recorded, with callBack cleared in between, so a later 3DS callback cannot send a
     * second result.
     */
    override fun onCybsThreeDSSuccess(data: PrepayRequest.ThreeDSV2, cvv: String?) {
        CashierLog.e("GlobalCashierSyncPresenter onCybsThreeDSSuccess")
        unregisterProcessor(ICashierOperateProcessor::class.java)
        firstFlag = false
        updateCybs3DS(data, cvv)
        callBack?.onResult(CashierResult().apply {
            status = 10
        })
        omega3dsFailure(3, orderInfo?.payScene)
        callBack = null

        omegaPrepaySt(orderInfo?.payScene)
    }

    /**
     * The safe cast always succeeds on this class, so only the type check matters: the verify
     * result 0 is tracked only when type is "three_ds". The failure then follows the same path as
     * onThreedsError, using NET_ERROR.
     */
    override fun onThreeDSFailed(error: ThreedsErrorModel?, type: String) {
        CashierLog.e("GlobalCashierSyncPresenter onThreeDSFailed: $error $type")
        (this as? GlobalCashierPreAuthSyncPresenter)?.takeIf {
            type == "three_ds"
        }?.let {
            CashierUT.track3dsVerifyResultSt(0, error?.errCode, error?.errDetail)
        }

        onThreedsError(CashierError.NET_ERROR, error)
    }

    /**
     * The verify result 1 is tracked only for the Adyen model. Failure type 1 and a "user_cancel"
     * pay behaviour are recorded, and status 8 is reported with errDetail as the toast.
     */
    override fun onThreeDSCancel(error: ThreedsError, model: ThreeDSFactory.ThreeDSModel) {
        CashierLog.e("GlobalCashierSyncPresenter onThreeDSCancel: $error ${model.name}")
        (this as? GlobalCashierPreAuthSyncPresenter)?.takeIf {
            model == ThreeDSFactory.ThreeDSModel.Adyen
        }?.let {
            CashierUT.track3dsVerifyResultSt(1)
        }
        omega3dsFailure(1, orderInfo?.payScene)
        val ute = CPayResultFactory.new3DSCancelResult(threeDSErrorCode = error.errCode, threeDSErrorMsg = error.errDetail)
        payBehavior(actionNameVM?.getAndReset() ?: "", "failed", "user_cancel", ute)
        callBack?.onResult(CashierResult().apply {
            status = 8
            putExtra("result_toast", error.errDetail)
        })
        callBack = null

        unregisterProcessor(ICashierOperateProcessor::class.java)
    }

    /**
     * Loading is dismissed before reporting. The toast is errDetail and errCode joined by a
     * newline; for example, detail D and code C give "D\nC". When errDetail is null, the
     * CashierError message is used instead, which is NET_ERROR's message when called from
     * onThreeDSFailed.
     */
    override fun onThreedsError(error: CashierError, threedsError: ThreedsErrorModel?) {
        loadingProcessor.dismissLoading()
        omega3dsFailure(2, orderInfo?.payScene)
        val ute = CPayResultFactory.new3DSFailResult(errorCode = threedsError?.errCode, errorMsg = threedsError?.errDetail)
        payBehavior(actionNameVM?.getAndReset() ?: "", "failed", "3ds_verify", ute)
        callBack?.onResult(CashierResult().apply {
            status = 9
            threedsError?.errDetail?.let {
                putExtra("result_toast", it + "\n" + threedsError.errCode)
            } ?: putExtra("result_toast", error.message)
        })
        callBack = null

        unregisterProcessor(ICashierOperateProcessor::class.java)
    }

    /**
     * orderInfo is stored before anything else so that later 3DS analytics can read its pay scene.
     * Loading is dismissed here without waiting for the interceptor, which is called without
     * success or error callbacks.
     */
    override fun onPrePayResponse(response: PrepayResponse) {
        // 添加数据拦截器处理，数据适配
        interceptPrepay(response)
        orderInfo = response.orderInfo
        loadingProcessor.dismissLoading()
        actionInterceptor?.intercept(context, lifecycleOwner, viewModelStoreOwner, response.nextStep)
    }

    override fun netError(error: CashierError, api: IGlobalCashierNetPresenter.API) {
        // NET_ERROR gives a plain network-error result. Any other error builds an API-fail result
        // from failedDetail, and each missing field passes through as null.
        val result = if(error == CashierError.NET_ERROR) {
            CPayResultFactory.newNetErrResult(CashierFacade.instance.application)
        } else {
            val orderDetail = error.failedDetail
            CPayResultFactory.newApiFailResult(CashierFacade.instance.application, payStatus = CPayStatus.get(orderDetail?.payStatus),
                    failedSystem = orderDetail?.failedInfo?.system, failedCode = orderDetail?.failedInfo?.code,
                    failedMsg = orderDetail?.failedInfo?.message, customerService = orderDetail?.failedInfo?.customerServiceCode)
        }

        ((this as? GlobalCashierPreAuthSyncPresenter)?.takeIf {
            // The result is used only when the failing API is PRE_PAY; errors from every other API
            // are dropped without a callback or analytics.
            api == IGlobalCashierNetPresenter.API.PRE_PAY
        })?.apply {
            payBehavior("three_ds_v2", "failed", "call_cashier", result)
            omegaNetworkError(error.code)
        }
    }

    override fun appUpgrade() {

    }

    override fun customError(config: GlobalCashierDialogCommonConfig, api: IGlobalCashierNetPresenter.API) {
    }

    private fun omegaNetworkError(error_code: Int) {
        CashierOmegaUtils("ibt_checkout_network_error_popup_en")
                .addParam("out_trade_id", mOutTradeId)
                .addParam("error_code", error_code)
                .send()
    }

    /**
     * failureType is 3 from Cybersource success, 1 from cancel and 2 from a 3DS error, always sent
     * together with the pay scene of the last prepay response.
     */
    private fun omega3dsFailure(failureType: Int, payScene: String?) {
        CashierOmegaUtils("fin_3ds_failure_st")
                .addParam("failure_type", failureType)
                .addParam("pay_scene", payScene)
                .send()
    }

    private fun omegaPrepaySt(payScene: String?) {
        CashierOmegaUtils("fin_3ds_2nd_prepay_st")
                .addParam("pay_scene", payScene)
                .send()
    }

}
