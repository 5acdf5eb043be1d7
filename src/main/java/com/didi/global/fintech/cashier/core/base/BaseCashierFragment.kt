/*
 * Hosts a cashier screen as a fragment and routes payment-step callbacks to a presenter. In
 * onCreate it reads the cashier parameters and unique ID from the fragment arguments, gets the
 * presenter from the subclass, then initialises and binds it with those parameters. Each callback
 * override casts the presenter to the matching callback interface and forwards the call. A
 * presenter only receives events for the interfaces it implements; any other event is dropped
 * without error. Callbacks that arrive before onCreate, or when getPresenter returns null, are
 * ignored.
 */
package com.didi.global.fintech.cashier.core.base

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.didi.global.fintech.cashier.core.contract.IGlobalBizCashierPresenter
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierActionHandleCallback
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierCardActionCallback
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierMultiVerifyActionCallback
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierOtherActionCallback
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierPasswordActionCallback
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierRandomVerifyActionCallBack
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierThreeDSActionCallback
import com.didi.global.fintech.cashier.core.utils.CashierLog
import com.didi.global.fintech.cashier.model.net.request.PrepayRequest
import com.didi.global.fintech.cashier.model.net.response.GlobalCashierAdyen3DSModel
import com.didi.global.fintech.cashier.model.net.response.ThreedsErrorModel
import com.didi.global.fintech.cashier.user.model.CashierParam
import com.didi.sdk.apm.SystemUtils

import global.didi.pay.threeds.ThreeDSFactory
import global.didi.pay.threeds.network.model.ThreedsError

/**
 * Subclasses choose the presenter type P and build it in getPresenter.
 */
abstract class BaseCashierFragment<P : IGlobalBizCashierPresenter> : Fragment(),
    IGlobalCashierActionHandleCallback,
    IGlobalCashierMultiVerifyActionCallback,
    IGlobalCashierRandomVerifyActionCallBack{

    /**
     * Argument keys that callers use when building the fragment's Bundle; onParamInit reads them
     * back.
     */
    companion object {
        const val ARGS_PARAM = "args_param"  //收银台参数
        const val ARGS_UNIQUE_ID = "args_unique_id" //收银台唯一ID
    }

    /**
     * Null until onCreate runs; every forwarding method below tolerates null through safe calls.
     */
    protected var mPresenter: P? = null
    protected var mCashierParam : CashierParam? = null
    protected var mUniqueId : String? = null

    /**
     * Called once from onCreate after onParamInit, so an implementation can already read
     * mCashierParam and mUniqueId.
     */
    abstract fun getPresenter(): P?
    open fun onParamInit() {
        // With no arguments, both fields keep their previous values, normally null. The cast
        // accepts a missing entry as null but throws if the stored value is some other type.
        arguments?.run {
            mCashierParam = getSerializable(ARGS_PARAM) as CashierParam?
            mUniqueId = getString(ARGS_UNIQUE_ID)
        }
        CashierLog.d(javaClass.toString(), "onParamInit: $mCashierParam")
    }

    /**
     * Order matters: parameters must be read before the presenter is created and before init
     * receives them, and onBind runs only after init.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onParamInit()
        mPresenter = getPresenter()
        mPresenter?.init(mCashierParam)
        mPresenter?.onBind()
    }

    /**
     * 3DS回调转发给mPresenter
     */
    override fun onAdyenThreeDSSuccess(data: GlobalCashierAdyen3DSModel) {
        CashierLog.d(javaClass.toString(), "onThreedsSuccess")
        (mPresenter as? IGlobalCashierThreeDSActionCallback)?.onAdyenThreeDSSuccess(data)
    }

    override fun onCybsThreeDSSuccess(data: PrepayRequest.ThreeDSV2, cvv: String?) {
        (mPresenter as? IGlobalCashierThreeDSActionCallback)?.onCybsThreeDSSuccess(data, cvv)
    }

    override fun onThreeDSFailed(error: ThreedsErrorModel?, type: String) {
        CashierLog.d(javaClass.toString(), "onThreeDSFailed")
        (mPresenter as? IGlobalCashierThreeDSActionCallback)?.onThreeDSFailed(error, type)
    }

    override fun onThreeDSCancel(error: ThreedsError, model: ThreeDSFactory.ThreeDSModel) {
        CashierLog.d(javaClass.toString(), "onThreeDSCancel")
        (mPresenter as? IGlobalCashierThreeDSActionCallback)?.onThreeDSCancel(error, model)
    }

    override fun onPasswordSuccess(token: String) {
        (mPresenter as? IGlobalCashierPasswordActionCallback)?.onPasswordSuccess(token)
    }

    override fun onPasswordFailed(status: String, desc: String) {
        (mPresenter as? IGlobalCashierPasswordActionCallback)?.onPasswordFailed(status, desc)
    }

    /**
     * A null cardIndex is forwarded as it is; the presenter decides how to handle it.
     */
    override fun onCardBind(cardIndex: String?) {
        (mPresenter as? IGlobalCashierCardActionCallback)?.onCardBind(cardIndex)
    }

    override fun onCardVerify(cardIndex: String?) {
        (mPresenter as? IGlobalCashierCardActionCallback)?.onCardVerify(cardIndex)
    }

    override fun onTopUp() {
        (mPresenter as? IGlobalCashierCardActionCallback)?.onTopUp()
    }

    override fun onRandomVerifyResult(code: Int, msg: String?) {
        (mPresenter as? IGlobalCashierRandomVerifyActionCallBack)?.onRandomVerifyResult(code, msg)
    }

    /**
     * The payResult code is passed through unchanged, and the presenter interprets it.
     */
    override fun onCashierClose(payResult: Int) {
        (mPresenter as? IGlobalCashierOtherActionCallback)?.onCashierClose(payResult)
    }

    /**
     * The risk verification info is required, while the 3DS data and cvv may be null and are
     * passed through as received.
     */
    override fun onMultiVerifySuccess(
        riskVerifyInfo: PrepayRequest.VerifyResultInfo,
        data: PrepayRequest.ThreeDSV2?,
        cvv: String?
    ) {
        (mPresenter as? IGlobalCashierMultiVerifyActionCallback)?.
        onMultiVerifySuccess(riskVerifyInfo, data, cvv)
    }

    override fun onMultiVerifyRiskControlFail(code: Int, desc: String?) {
        (mPresenter as? IGlobalCashierMultiVerifyActionCallback)?.
        onMultiVerifyRiskControlFail(code, desc)
    }

    override fun onMultiVerifyCybsFail(error: ThreedsErrorModel?, type: String) {
        // Logs through SystemUtils with a fixed class name and source position instead of
        // CashierLog, then forwards the call like the other callbacks.
        SystemUtils.log(4, "Rowan", "onThreeDSFailed: ", null,
            "com.didi.global.fintech.cashier.core.base.BaseCashierFragment", 114)
        (mPresenter as? IGlobalCashierMultiVerifyActionCallback)?.
        onMultiVerifyCybsFail(error, type)
    }

    override fun onMultiVerifyCybsCancel(error: ThreedsError, model: ThreeDSFactory.ThreeDSModel) {
        SystemUtils.log(4, "Rowan", "onThreeDSCancel: ", null,
            "com.didi.global.fintech.cashier.core.base.BaseCashierFragment", 119)
        (mPresenter as? IGlobalCashierMultiVerifyActionCallback)?.
        onMultiVerifyCybsCancel(error, model)
    }
}
