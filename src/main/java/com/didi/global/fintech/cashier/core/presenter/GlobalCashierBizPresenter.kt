/*
 * Drives one cashier order through rounds of prepay. init stores the order and makes the action
 * interceptor; doPay then sends a prepay built from the order, the payments and any pending check
 * results, and each response's next step goes to the interceptor. The card 3DS data and CVV wait
 * in fields until the next doPay sends them once and clears them, while the risk result is read
 * from the view model on every prepay. Processors are looked up by interface class when needed, so
 * a missing one skips only that bit of UI. init must run before doPay.
 */
package com.didi.global.fintech.cashier.core.presenter

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.didi.global.fintech.cashier.base.module.result.CPayResult
import com.didi.global.fintech.cashier.base.ut.CashierOmegaSDK
import com.didi.global.fintech.cashier.core.action.GlobalCashierActionInterceptor
import com.didi.global.fintech.cashier.core.api.ICashierDialogProcessor
import com.didi.global.fintech.cashier.core.api.ICashierOperateProcessor
import com.didi.global.fintech.cashier.core.api.ICashierProcessor
import com.didi.global.fintech.cashier.core.contract.IGlobalBizCashierPresenter
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierCallback
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierMultiVerifyActionCallback
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierThreeDSActionCallback
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierNetPresenter
import com.didi.global.fintech.cashier.core.utils.CashierLog
import com.didi.global.fintech.cashier.core.vm.Event
import com.didi.global.fintech.cashier.core.vm.MultiVerifyActionVM
import com.didi.global.fintech.cashier.core.vm.PixActionManager
import com.didi.global.fintech.cashier.core.vm.factory.VMFactory
import com.didi.global.fintech.cashier.model.CashierError
import com.didi.global.fintech.cashier.model.net.request.PrepayRequest
import com.didi.global.fintech.cashier.model.net.response.PrepayResponse
import com.didi.global.fintech.cashier.model.net.response.ThreedsErrorModel
import com.didi.global.fintech.cashier.network.callback.CashierNetCallback
import com.didi.global.fintech.cashier.network.callback.getBaseResponseCallback
import com.didi.global.fintech.cashier.network.processor.GlobalCommonParamsProcessor
import com.didi.global.fintech.cashier.network.request.CashierRequest
import com.didi.global.fintech.cashier.ui.dialog.GlobalCashierDialogCommonConfig
import com.didi.global.fintech.cashier.ui.omega.CashierOmegaUtils
import com.didi.global.fintech.cashier.user.model.CashierParam
import global.didi.pay.threeds.ThreeDSFactory
import global.didi.pay.threeds.network.model.ThreedsError

/**
 * The cashier's business presenter: it holds the order, prepays it on the cashier server, and
 * hands the server's next step to the action interceptor. What the page shows for loading and
 * errors goes through the processors that subclasses register. A passed multi-verify prepays the
 * order again with its results (kept in MultiVerifyActionVM); its card 3DS failing or cancelled
 * ends as a 3DS step does, its risk check failing as a custom error.
 */
open class GlobalCashierBizPresenter(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    val viewModelStoreOwner: ViewModelStoreOwner,
    val uniqueId: String?,
    val cashierCallback: IGlobalCashierCallback?,
    val resourceId: String?
) : IGlobalBizCashierPresenter, IGlobalCashierMultiVerifyActionCallback {

    protected var mCashierParam: CashierParam? = null
    protected var mOutTradeId: String? = null
    /**
     * These payments are sent when doPay gets none; a copy goes into the request, so later changes
     * don't alter a request already built.
     */
    protected val mExtraPayments: MutableList<Any?> = ArrayList()
    /**
     * Each processor is keyed by the interface class it was registered under, so there is one per
     * key; registering again under the same class replaces the earlier one.
     */
    private val processors = HashMap<Class<*>, ICashierProcessor>()
    protected var actionInterceptor: GlobalCashierActionInterceptor? = null
    /**
     * The card 3DS result and CVV wait here for the next doPay, which puts them in the request
     * once and then clears them.
     */
    private var threeDSV2: PrepayRequest.ThreeDSV2? = null
    private var cvv: String? = null
    private var lastPrepay: PrepayResponse? = null
    /**
     * The view model is lazy, so it is fetched from the owner only on first use; the same owner
     * gives back the same instance, which lets the page observe the multi-verify events posted
     * here.
     */
    private val multiVerifyVM by lazy { VMFactory.getVM<MultiVerifyActionVM>(viewModelStoreOwner) }

    override fun init(param: CashierParam?) {
        mCashierParam = param
        mOutTradeId = param?.outTradeId
        // The order is also copied into PixActionManager and the analytics SDK; the analytics
        // order starts without an order id until interceptPrepay supplies one.
        PixActionManager.outTradeId = param?.outTradeId
        PixActionManager.productId = param?.productId
        CashierOmegaSDK.setOrder(null, param?.outTradeId)
        actionInterceptor = GlobalCashierActionInterceptor(param, uniqueId)
    }

    override fun onBind() {
        CashierLog.d(javaClass.simpleName, "onBind $mOutTradeId")
    }

    /**
     * Class<in T> lets a processor be stored under any of its supertypes. For example, a
     * PaySyncLoadingProcessor registered with ICashierOperateProcessor::class.java is found by
     * getProcessor(ICashierOperateProcessor::class.java).
     */
    fun <T : ICashierProcessor> registerProcessor(processor: T, type: Class<in T>) {
        processors[type] = processor
    }

    fun unregisterProcessor(type: Class<*>) {
        processors.remove(type)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : ICashierProcessor> getProcessor(type: Class<T>): T? = processors[type] as T?

    /** A param the caller started the cashier with. */
    fun getParamByName(name: String): Any? = mCashierParam?.params?.get(name)

    /** Prepays the order with the given payments, or the cashier's own when none are given. */
    open fun doPay(payments: List<Any?>?) {
        // Loading shows before the request is built; a failure dismisses it below, while a success
        // leaves it up for the next-step handling.
        getProcessor(ICashierOperateProcessor::class.java)?.showLoading()
        val processor = GlobalCommonParamsProcessor(uniqueId).apply { resourceId = this@GlobalCashierBizPresenter.resourceId }
        val request = processor.process(PrepayRequest().apply {
            out_trade_id = mOutTradeId
            product_id = mCashierParam?.productId
            pay_scene = mCashierParam?.payScene
            // A null list means the cashier's own extra payments are sent; an empty list is sent
            // as empty.
            this.payments = payments ?: ArrayList(mExtraPayments)
            three_ds_v2 = threeDSV2
            verify_result_info = multiVerifyVM.riskInfo
            cvv = this@GlobalCashierBizPresenter.cvv
        })
        // The values are cleared right after they are put in the request, so a 3DS result and CVV
        // go out in one prepay only; a failed request doesn't put them back.
        threeDSV2 = null
        cvv = null
        CashierRequest.prepay(request, getBaseResponseCallback(object : CashierNetCallback<PrepayResponse> {
            override fun onSuccess(response: PrepayResponse) {
                lastPrepay = response
                onPrePayResponse(response)
            }

            override fun onFailure(error: CashierError) {
                getProcessor(ICashierOperateProcessor::class.java)?.dismissLoading()
                getProcessor(ICashierDialogProcessor::class.java)?.netError(error, IGlobalCashierNetPresenter.API.PRE_PAY)
            }
        }))
    }

    open fun onPrePayResponse(response: PrepayResponse) {
        // nextStep may be null, and it is passed to the interceptor as it is.
        actionInterceptor?.intercept(context, lifecycleOwner, viewModelStoreOwner, response.nextStep)
    }

    /** Takes what the prepay tells about the order before its next step runs. */
    fun interceptPrepay(response: PrepayResponse) {
        // Without orderInfo nothing changes, and a missing outTradeId keeps the current one. For
        // example, orderInfo(outTradeId=null, orderId="o1") keeps mOutTradeId and gives the
        // analytics order the id o1.
        response.orderInfo?.let {
            mOutTradeId = it.outTradeId ?: mOutTradeId
            CashierOmegaSDK.setOrder(it.orderId, mOutTradeId)
        }
    }

    /** A finished card 3DS: the order is prepaid again with its result (and the CVV). */
    fun updateCybs3DS(data: PrepayRequest.ThreeDSV2, cvv: String?) {
        // The result is stored, and doPay(null) then sends it with the cashier's own extra
        // payments.
        threeDSV2 = data
        this.cvv = cvv
        doPay(null)
    }

    override fun onMultiVerifySuccess(riskVerifyInfo: PrepayRequest.VerifyResultInfo, data: PrepayRequest.ThreeDSV2?, cvv: String?) {
        multiVerifyVM.riskInfo = riskVerifyInfo
        multiVerifyVM.threeDSV2 = data
        multiVerifyVM.cvv = cvv
        // LiveData.setValue must run on the main thread; the Event wrapper makes an observer
        // handle the success only once, even after it subscribes again.
        multiVerifyVM.onMultiVerifySuc.value = Event(Unit)
        // The presenter keeps its pending values when the verify brings none, so a null 3DS part
        // leaves an earlier stored result in this prepay.
        threeDSV2 = data ?: threeDSV2
        this.cvv = cvv ?: this.cvv
        doPay(null)
    }

    override fun onMultiVerifyRiskControlFail(code: Int, desc: String?) {
        // A risk-control failure ends the round: loading goes away and desc is shown as a custom
        // error under PRE_PAY; code isn't used.
        multiVerifyVM.onMultiVerifyRiskControlFail.value = Event(Unit)
        getProcessor(ICashierOperateProcessor::class.java)?.dismissLoading()
        getProcessor(ICashierDialogProcessor::class.java)?.customError(
            GlobalCashierDialogCommonConfig().apply { message = desc }, IGlobalCashierNetPresenter.API.PRE_PAY)
    }

    override fun onMultiVerifyCybsFail(error: ThreedsErrorModel?, type: String) {
        // After the event is posted, the failure is handled as a plain 3DS failure, but only when
        // this presenter also implements IGlobalCashierThreeDSActionCallback.
        multiVerifyVM.onMultiVerifyCybsFail.value = Event(Unit)
        (this as? IGlobalCashierThreeDSActionCallback)?.onThreeDSFailed(error, type)
    }

    override fun onMultiVerifyCybsCancel(error: ThreedsError, model: ThreeDSFactory.ThreeDSModel) {
        // The cancel is handled the same way: the event is posted first, then the plain 3DS cancel
        // runs if this presenter takes 3DS callbacks.
        multiVerifyVM.onMultiVerifyCybsCancel.value = Event(Unit)
        (this as? IGlobalCashierThreeDSActionCallback)?.onThreeDSCancel(error, model)
    }

    /** Records how a step of the payment ended. */
    fun payBehavior(action: String, result: String, reason: String, payResult: CPayResult) {
        // Sent as one analytics event tagged with the current out trade id, so each step's end can
        // be matched to its order.
        CashierOmegaUtils("fin_cashier_pay_behavior")
            .addParam("out_trade_id", mOutTradeId)
            .addParam("action", action)
            .addParam("result", result)
            .addParam("reason", reason)
            .addParam("pay_status", payResult.status.value)
            .addParam("error_code", payResult.errorCode)
            .send()
    }

    open fun onBackPressed(type: String?) {
        // Dismisses the loading and records the kind of back, for example "physical_back" from the
        // sync fragment.
        getProcessor(ICashierOperateProcessor::class.java)?.dismissLoading()
        CashierOmegaUtils("fin_cashier_back_ck").addParam("type", type).send()
    }

    open fun onDestroy() {
        // The interceptor is torn down first and loading second, so no loading dialog is left
        // after the page is gone.
        actionInterceptor?.onDestroy()
        getProcessor(ICashierOperateProcessor::class.java)?.dismissLoading()
    }
}
