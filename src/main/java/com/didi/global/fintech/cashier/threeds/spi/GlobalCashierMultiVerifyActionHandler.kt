/*
 * Runs a cashier verify action as a risk-control check, a Cybs 3DS v2 step, or both in that order.
 * handle() validates the action, stores it, its param, the unique id and the callback in fields,
 * and then starts the flow. Results arrive later through asynchronous listeners that read those
 * fields, so handle() must run before any result comes back. When atoDomain is present, PaySecure
 * risk control runs first and its token is kept for the success report. Every outcome goes to the
 * lifecycle owner when it implements the callback interface, and is tracked through CashierUT
 * under the action's name.
 */
package com.didi.global.fintech.cashier.threeds.spi

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner

import com.didi.global.fintech.cashier.base.ut.CashierOmegaSDK
import com.didi.global.fintech.cashier.base.ut.CashierUT
import com.didi.global.fintech.cashier.core.action.IGlobalCashierMultiVerifyActionHandler
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierMultiVerifyActionCallback
import com.didi.global.fintech.cashier.core.utils.CashierLog
import com.didi.global.fintech.cashier.model.net.isMultiVerifyContainCybs
import com.didi.global.fintech.cashier.model.net.request.CashierAction
import com.didi.global.fintech.cashier.model.net.request.CashierActionData
import com.didi.global.fintech.cashier.model.net.request.PrepayRequest
import com.didi.global.fintech.cashier.model.net.response.ThreedsErrorModel
import com.didi.global.fintech.cashier.user.model.CashierParam
import com.didichuxing.foundation.spi.ServiceLoader
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import com.didiglobal.pay.paysecure.OpenCertificationListener
import com.didiglobal.pay.paysecure.PaySecure
import com.didiglobal.pay.paysecure.RCVResultListener

import global.didi.pay.threeds.ThreeDSFactory
import global.didi.pay.threeds.network.model.ThreedsError

/**
 * Registered under the alias "cashier_verify" so the SPI loader can look it up through the handler
 * interface.
 */
@ServiceProvider(value = [IGlobalCashierMultiVerifyActionHandler::class], alias = "cashier_verify")
class GlobalCashierMultiVerifyActionHandler : IGlobalCashierMultiVerifyActionHandler {
    private lateinit var lifecycleOwner: LifecycleOwner
    private var cashierAction: CashierAction? = null
    private var cashierParam: CashierParam? = null
    private var uniqueId: String? = null
    private var actionCallback: IGlobalCashierMultiVerifyActionCallback? = null
    private var verifyToken: String? = null

    /**
     * One launcher serves every handle() call; its listener reads cashierAction and verifyToken
     * when a result arrives, so results carry the values from the latest handle() call.
     */
    private val threeDSV2Launcher = ThreeDSV2Launcher(object : ThreeDSV2Launcher.ICybs3DSWrapperListener {
        override fun onCybsThreeDSSuccess(data: PrepayRequest.ThreeDSV2, cvv: String?) {
            // The session id doubles as the Cybs token; verifyToken is null unless risk control
            // succeeded earlier in this flow.
            val cybsToken = cashierAction?.actionData?.sessionId
            onMultiVerifySuccess(PrepayRequest.VerifyResultInfo(cybsToken, verifyToken, cashierAction?.actionData?.result3DS), data, cvv)
        }

        override fun onThreeDSFailed(error: ThreedsErrorModel?, type: String) {
            actionCallback?.onMultiVerifyCybsFail(error, type)
            cashierAction?.action?.let { it -> CashierUT.trackActionFailEx(it) }

        }

        override fun onThreeDSCancel(error: ThreedsError, model: ThreeDSFactory.ThreeDSModel) {
            actionCallback?.onMultiVerifyCybsCancel(error, model)
            cashierAction?.action?.let { it -> CashierUT.trackActionCancelEx(it) }
        }
    })

    /**
     * Returns true only when a risk-control or 3DS flow was started; false means nothing was
     * launched and no callback will follow.
     */
    override fun handle(
        lifecycleOwner: LifecycleOwner,
        viewModelStoreOwner: ViewModelStoreOwner,
        action: CashierAction?,
        cashierParam: CashierParam?,
        uniqueId: String?
    ): Boolean {
        this.lifecycleOwner = lifecycleOwner
        this.cashierAction = action
        this.cashierParam = cashierParam
        this.uniqueId = uniqueId
        // Cleared so that a token from an earlier flow cannot reach this flow's success report.
        this.verifyToken = null
        // Null when the owner does not implement the callback interface; the flow still runs, but
        // outcomes are only tracked.
        actionCallback = lifecycleOwner as? IGlobalCashierMultiVerifyActionCallback

        action ?: return false
        val actionData = action.actionData ?: return false
        if (!action.verify()) {
            return false
        }

        if (actionData.sessionId.isNullOrEmpty()) {
            return false
        }
        // The launcher is initialised before either branch because a risk-control success may
        // start 3DS later through doCybs3DS.
        threeDSV2Launcher.init(lifecycleOwner, cashierParam, uniqueId, actionData.result3DS?.extra_info)

        // Risk control takes precedence and 3DS can only follow its success; true is returned even
        // if doVerify exits early for lack of a listener.
        actionData.atoDomain?.run {
            doVerify(actionData)
            return true
        }

        // A Fragment that is not attached has no activity, so the result is false.
        val activity = lifecycleOwner as? FragmentActivity
            ?: (lifecycleOwner as? Fragment)?.activity
            ?: return false

        // Without the risk step, 3DS starts only when result3DS exists and
        // isMultiVerifyContainCybs accepts it; otherwise the result is false.
        actionData.result3DS?.run {
            if (isMultiVerifyContainCybs(this)) {
                threeDSV2Launcher.startup(activity, actionData.sessionId, channelNameOf3ds)
                return true
            }
        }
        return false
    }

    /**
     * Exits without any callback when result3DS or an activity is missing.
     */
    private fun doCybs3DS(actionData: CashierActionData?) {
        val result3DS = actionData?.result3DS ?: return
        val activity = lifecycleOwner as? FragmentActivity
            ?: (lifecycleOwner as? Fragment)?.activity
            ?: return
        threeDSV2Launcher.startup(activity, actionData.sessionId, result3DS.channelNameOf3ds)
    }

    private fun doVerify(actionData: CashierActionData) {
        val atoDomain = actionData.atoDomain ?: return
        // With no OpenCertificationListener registered, verification never starts and no callback
        // fires.
        val openCertificationListener = ServiceLoader.load(OpenCertificationListener::class.java).get()
            ?: return
        PaySecure.verifyRCV(
            atoDomain,
            mutableMapOf(
                "order_id" to CashierOmegaSDK.getOrderId(),
                "from_source" to 1
            ),
            object : RCVResultListener {
                // A cancel is only logged and tracked; the owner is not told.
                override fun onCancel() {
                    CashierLog.i("verifyRCV onCancel")
                    cashierAction?.action?.run {
                        CashierUT.trackActionCancelEx(this)
                    }
                }

                override fun onFailure(code: Int?, desc: String?) {
                    // A missing error code is reported as 0.
                    actionCallback?.onMultiVerifyRiskControlFail(code ?: 0, desc)
                    cashierAction?.action?.run {
                        CashierUT.trackActionFailEx(this)
                    }
                }

                override fun onSuccess(token: String?) {
                    // Stored so that a later 3DS success can include it in VerifyResultInfo.
                    verifyToken = token
                    if (isMultiVerifyContainCybs(actionData.result3DS)) {
                        doCybs3DS(actionData)
                    } else {
                        // Without a Cybs step, success is reported at once with no ThreeDSV2 data
                        // and no CVV.
                        onMultiVerifySuccess(
                            PrepayRequest.VerifyResultInfo(actionData.sessionId, verifyToken, actionData.result3DS), null, null
                        )
                    }
                }
            }, openCertificationListener
        )
    }

    /**
     * This is the single success exit for both the risk-only path and the 3DS path.
     */
    private fun onMultiVerifySuccess(riskVerifyInfo: PrepayRequest.VerifyResultInfo, data: PrepayRequest.ThreeDSV2?, cvv: String?) {
        actionCallback?.onMultiVerifySuccess(riskVerifyInfo, data, cvv)
        cashierAction?.action?.run {
            CashierUT.trackActionSucEx(this)
        }
    }

    /**
     * With cashierAction cleared, callbacks that arrive late skip tracking; the launcher drops its
     * SDK instance and rebuilds it on the next startup.
     */
    override fun onDestroy() {
        cashierAction = null
        threeDSV2Launcher.onDestroy()
    }


}
