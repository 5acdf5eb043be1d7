/*
 * Declares the contracts between cashier presenters, pages and action handlers. Presenters are set
 * up with the caller's CashierParam and then bound. Each action callback interface reports how one
 * kind of step ended: 3DS, password, card, close, random verify or multi-verify.
 * IGlobalCashierActionHandleCallback gathers four of them, so a page can take them as one type,
 * while the multi-verify and random-verify callbacks stand apart from it. The view-binder
 * interfaces let a presenter drive the policy button and the redirect view.
 */
package com.didi.global.fintech.cashier.core.contract

import com.didi.global.fintech.cashier.model.net.request.PrepayRequest
import com.didi.global.fintech.cashier.model.net.response.GlobalCashierAdyen3DSModel
import com.didi.global.fintech.cashier.model.net.response.ThreedsErrorModel
import com.didi.global.fintech.cashier.user.model.CashierParam
import global.didi.pay.threeds.ThreeDSFactory
import global.didi.pay.threeds.network.model.ThreedsError

interface IGlobalCashierBasePresenter {
    fun onBind()
}

interface IGlobalBizCashierPresenter : IGlobalCashierBasePresenter {
    fun init(param: CashierParam?)
}

interface IGlobalSyncCashierPresenter : IGlobalBizCashierPresenter

interface IGlobalCashierNetPresenter {
    /** The cashier server's APIs. */
    enum class API {
        /**
         * The business presenter files prepay network failures and multi-verify risk failures
         * under PRE_PAY.
         */
        PRE_PAY,
        PAY_INFO,
        THREEDS_DETAILS
    }
}

interface IGlobalCashierPolicyPresenter : IGlobalCashierBasePresenter {
    fun onConfirmClick()
}

/** A cashier page's way back to its host: the page closed with this pay result. */
interface IGlobalCashierCallback {
    /**
     * The body is empty by default, so an implementer overrides it only when it needs to react to
     * the close.
     */
    fun onClose(payResult: Int) {}
}

interface IGlobalCashierThreeDSActionCallback {
    fun onAdyenThreeDSSuccess(data: GlobalCashierAdyen3DSModel)
    fun onCybsThreeDSSuccess(data: PrepayRequest.ThreeDSV2, cvv: String?)
    fun onThreeDSFailed(error: ThreedsErrorModel?, type: String)
    /**
     * A cancel carries the 3DS library's own error and model, while a failure carries the
     * server-side ThreedsErrorModel and a type string.
     */
    fun onThreeDSCancel(error: ThreedsError, model: ThreeDSFactory.ThreeDSModel)
}

interface IGlobalCashierPasswordActionCallback {
    fun onPasswordSuccess(token: String)
    fun onPasswordFailed(status: String, desc: String)
}

interface IGlobalCashierCardActionCallback {
    fun onCardBind(cardIndex: String?)
    fun onCardVerify(cardIndex: String?)
    fun onTopUp()
}

interface IGlobalCashierOtherActionCallback {
    fun onCashierClose(payResult: Int)
}

interface IGlobalCashierRandomVerifyActionCallBack {
    fun onRandomVerifyResult(code: Int, msg: String?)
}

interface IGlobalCashierMultiVerifyActionCallback {
    fun onMultiVerifySuccess(riskVerifyInfo: PrepayRequest.VerifyResultInfo, data: PrepayRequest.ThreeDSV2?, cvv: String?)
    fun onMultiVerifyRiskControlFail(code: Int, desc: String?)
    fun onMultiVerifyCybsFail(error: ThreedsErrorModel?, type: String)
    fun onMultiVerifyCybsCancel(error: ThreedsError, model: ThreeDSFactory.ThreeDSModel)
}

/** Every action callback a cashier page takes from the action handlers. */
interface IGlobalCashierActionHandleCallback : IGlobalCashierThreeDSActionCallback,
    IGlobalCashierPasswordActionCallback, IGlobalCashierCardActionCallback, IGlobalCashierOtherActionCallback

interface IGlobalCashierPolicyBtnViewBinder {
    fun setupView(data: Any?)
    fun updateBtnStatus(selected: Boolean)
    fun onConfirmClick()
}

interface IGlobalCashierRedirectViewBinder {
    fun updateStatus(status: String)
    fun onDownloadClick(listener: (() -> Unit)?)
    fun updateBankLogo(bankLogo: String?)
}
