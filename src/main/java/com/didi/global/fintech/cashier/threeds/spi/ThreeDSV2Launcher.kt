/*
 * Wraps the Cybs 3DS SDK for the cashier and turns its results into ICybs3DSWrapperListener calls.
 * init() stores the owner, param, unique id and card info; startup() builds the SDK on first use
 * from facade and Omega values and then submits a session model. When the SDK's success needs a
 * CVV, the response is kept and the listener subscribes to EventBus. It then opens the CVV
 * activity, whose CvvNotifyEvent either completes the success with the CVV or ends as a user
 * cancel. init() must come before startup() because the config and the CVV screen read the fields
 * it sets.
 */
package com.didi.global.fintech.cashier.threeds.spi

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.didi.global.fintech.cashier.base.module.GlobalCashierModuleType
import com.didi.global.fintech.cashier.base.ut.CashierOmegaSDK
import com.didi.global.fintech.cashier.model.net.request.CVVCardInfo
import com.didi.global.fintech.cashier.model.net.request.PrepayRequest
import com.didi.global.fintech.cashier.model.net.response.ThreedsErrorModel
import com.didi.global.fintech.cashier.threeds.ThreeDSDataParser
import com.didi.global.fintech.cashier.threeds.cvv.GlobalCashierCVVActivity
import com.didi.global.fintech.cashier.threeds.event.CvvNotifyEvent
import com.didi.global.fintech.cashier.user.facade.CashierFacade
import com.didi.global.fintech.cashier.user.model.CashierParam
import com.didi.global.fintech.cashier.user.model.CashierPayScene
import com.didi.sdk.apm.SystemUtils
import com.didi.sdk.util.SystemUtil

import global.didi.pay.threeds.ThreeDSFactory
import global.didi.pay.threeds.config.Cybs3DSConfig
import global.didi.pay.threeds.config.ThreeDSScene
import global.didi.pay.threeds.contract.ICybs3DS
import global.didi.pay.threeds.method.cybs.ICybs3DSListener
import global.didi.pay.threeds.model.Cybs3DSModel
import global.didi.pay.threeds.network.model.ThreedsCybsDataResponse
import global.didi.pay.threeds.network.model.ThreedsError
import global.didi.pay.threeds.ui.theme.ThemeEnum

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Receives every outcome of the 3DS step, including the CVV-cancel case.
 */
class ThreeDSV2Launcher (
    val cybs3DSWrapperListener: ICybs3DSWrapperListener
) {
    private var lifecycleOwner: LifecycleOwner? = null
    private var mCashierParam: CashierParam? = null
    private var mUniqueId: String? = null
    private var cvvCardInfo: CVVCardInfo? = null
    /**
     * Overwrites values from any earlier call but leaves an existing SDK instance in place.
     */
    fun init(lifecycleOwner: LifecycleOwner, cashierParam: CashierParam?, uniqueId: String?, cvvCardInfo: CVVCardInfo?) {
        this.lifecycleOwner = lifecycleOwner
        this.mCashierParam = cashierParam
        this.mUniqueId = uniqueId
        this.cvvCardInfo = cvvCardInfo
    }
    /**
     * Holds the SDK response between opening the CVV screen and receiving the CVV event.
     */
    private var mCybsResponseData: ThreedsCybsDataResponse? = null
    private var mCybs3DS: ICybs3DS? = null
    fun startup(
        activity: FragmentActivity,
        sessionId: String?,
        channelNameOf3ds: String?
    ) {
        // The SDK is built only once, so later startups reuse the config from the first call; for
        // example, a payScene that changes afterwards does not update fromSoda.
        if (null == mCybs3DS) {
            val config = Cybs3DSConfig().apply {
                scene = ThreeDSScene.Trade
                uid = CashierFacade.getInstance().initConfig.uid
                orderId = CashierOmegaSDK.getOrderId()
                outTradeId = CashierOmegaSDK.getOutTradeId()
                // This is true only for the SODA scene; a null param gives false.
                fromSoda = mCashierParam?.payScene == CashierPayScene.SODA
                theme = ThemeEnum.get(CashierFacade.getInstance().theme.type)

                appVersion = SystemUtil.getVersionName(activity)

                token = CashierFacade.getInstance().initConfig.token
                terminalId = CashierFacade.getInstance().initConfig.terminalID

                // This is a two-step lookup: the ThreeDS module supplies a key name, and that key
                // is then read from the Core "meta_data" params.
                val value: String = CashierFacade.getInstance().getParamByModuleSync(GlobalCashierModuleType.ThreeDS, "3ds_sdk_version_name")
                sdkVersion = CashierFacade.getInstance().getParamByModuleSync(
                    GlobalCashierModuleType.Core,
                    "meta_data",
                    value
                )
                // parseBoolean gives true only for "true", in any case; null or any other text
                // gives false.
                testEnv = java.lang.Boolean.parseBoolean(
                    CashierFacade.getInstance().getParamByModuleSync(GlobalCashierModuleType.Core, "apollo", "cybs_test_env")
                )
            }

            mCybs3DS = ThreeDSFactory.getCybs3DS(config, activity)
            mCybs3DS?.registerListener(originalCybs3DSListener)
        }

        // Each startup submits a new model with the given session and channel, even when the SDK
        // instance is reused.
        mCybs3DS?.handleModel(
            Cybs3DSModel().apply {
                this.sessionId = sessionId
                this.channelNameOf3ds = channelNameOf3ds
            }
        )
    }

    /**
     * Unsubscribes in case a CVV screen is still pending, so that a late event cannot drive a
     * destroyed flow.
     */
    fun onDestroy() {
        if (EventBus.getDefault().isRegistered(originalCybs3DSListener)) {
            EventBus.getDefault().unregister(originalCybs3DSListener)
        }
        mCybs3DS?.unregisterListener()
        mCybs3DS = null
    }

    private fun onCybsThreeDSData(data: ThreedsCybsDataResponse?, cvv: String? = null) {
        // Converts the raw response to ThreeDSV2; cvv stays null on the path that needs no CVV.
        cybs3DSWrapperListener.onCybsThreeDSSuccess(cvv = cvv, data = ThreeDSDataParser.ThreedsCybsDataToThreeDSV2(data))
    }

    /**
     * This object is both the SDK listener and the EventBus subscriber, so register(this) inside
     * it subscribes this same object's onEvent.
     */
    private val originalCybs3DSListener = object : ICybs3DSListener {
        override fun onSuccess(data: ThreedsCybsDataResponse) {
            // When needCvv is false the result goes straight on; when it is true, takeIf gives
            // null and the CVV branch after the elvis runs.
            data.takeIf { !it.needCvv }?.run {
                onCybsThreeDSData(data)
            } ?: run {
                mCybsResponseData = data

                //收到事件处理
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this)
                }

                // The owner's own activity is used first, then a fragment's context.
                var activity: Context? = lifecycleOwner as? FragmentActivity
                if (activity == null)
                    activity = (lifecycleOwner as? Fragment)?.context

                // With no context the CVV screen cannot open, so the step ends as a missing CVV.
                activity?.run {
                    startActivity(GlobalCashierCVVActivity.startIntent(this, mCashierParam, cvvCardInfo, mUniqueId))
                } ?: onEvent(null)
            }
        }

        // Consumes one CVV result: the subscription is dropped on the first event.
        @Subscribe
        fun onEvent(data: CvvNotifyEvent?) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }

            // A non-null CVV completes the success with the stored response; a null event or a
            // null CVV becomes a CVV_USER_CANCEL cancel.
            data?.cvv?.run {
                onCybsThreeDSData(mCybsResponseData, this)
            } ?: run {
                onCancel(ThreedsError.CVV_USER_CANCEL, ThreeDSFactory.ThreeDSModel.Cybs)
            }
        }

        override fun onFailure(error: ThreedsError, model: ThreeDSFactory.ThreeDSModel) {
            RuntimeException().printStackTrace()
            SystemUtils.log(
                4,
                "Veltrin",
                "onFailure: ${error.errDetail}",
                null,
                "com.didi.global.fintech.cashier.threeds.spi.ThreeDSV2Launcher\$originalCybs3DSListener\$1",
                56
            )
            // The SDK error is converted to the cashier error model and labelled with the type
            // "three_ds_v2".
            cybs3DSWrapperListener.onThreeDSFailed(ThreeDSDataParser.ThreedsErrorToThreedsErrorModel(error), "three_ds_v2")
        }

        override fun onCancel(error: ThreedsError, model: ThreeDSFactory.ThreeDSModel) {
            var context: Context? = null
            val activity = lifecycleOwner as? FragmentActivity
            if (activity == null)
                context = (lifecycleOwner as? Fragment)?.context
            else
                context = activity
            // The error and model are forwarded unchanged.
            cybs3DSWrapperListener.onThreeDSCancel(error, model)
        }
    }


    /**
     * The callbacks that GlobalCashierMultiVerifyActionHandler implements to receive the 3DS
     * outcomes.
     */
    interface ICybs3DSWrapperListener {
        fun onCybsThreeDSSuccess(data: PrepayRequest.ThreeDSV2, cvv: String?)
        fun onThreeDSFailed(error: ThreedsErrorModel?, type: String)
        fun onThreeDSCancel(error: ThreedsError, model: ThreeDSFactory.ThreeDSModel)
    }
}
