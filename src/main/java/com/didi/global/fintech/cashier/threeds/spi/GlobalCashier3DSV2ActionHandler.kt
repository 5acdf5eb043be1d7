/*
 * Handles a cashier 3DS V2 action by starting a launcher on the host activity and relaying its
 * outcome. handle stores its inputs and accepts only a 3DS V2 action with a session id. It then
 * resolves an activity from a FragmentActivity or from a Fragment's activity, and calls init and
 * then startup on the launcher. Launcher results reach the lifecycle owner only if it implements
 * IGlobalCashierThreeDSActionCallback, and failures and cancels are also tracked with the stored
 * action. onDestroy clears that action and tears down the launcher.
 */
package com.didi.global.fintech.cashier.threeds.spi

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.didi.global.fintech.cashier.base.ut.CashierUT
import com.didi.global.fintech.cashier.core.action.IGlobalCashier3DSV2ActionHandler
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierThreeDSActionCallback
import com.didi.global.fintech.cashier.model.net.request.CashierAction
import com.didi.global.fintech.cashier.model.net.request.PrepayRequest
import com.didi.global.fintech.cashier.model.net.response.ThreedsErrorModel
import com.didi.global.fintech.cashier.user.model.CashierParam
import com.didichuxing.foundation.spi.annotation.ServiceProvider

import global.didi.pay.threeds.ThreeDSFactory
import global.didi.pay.threeds.network.model.ThreedsError

@ServiceProvider(value = [IGlobalCashier3DSV2ActionHandler::class], alias = "cashier")
class GlobalCashier3DSV2ActionHandler : IGlobalCashier3DSV2ActionHandler {
    /**
     * Set only after the checks in handle pass, and read by the failure and cancel callbacks for
     * tracking.
     */
    private var mAction: CashierAction? = null
    private var mUniqueId: String? = null
    private var mCashierParam: CashierParam? = null

    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Each callback forwards to the current lifecycleOwner through a safe cast, so an owner
     * without the callback interface gets no result.
     */
    private val threeDSV2Launcher: ThreeDSV2Launcher = ThreeDSV2Launcher(object : ThreeDSV2Launcher.ICybs3DSWrapperListener {

        override fun onCybsThreeDSSuccess(data: PrepayRequest.ThreeDSV2, cvv: String?) {
            (lifecycleOwner as? IGlobalCashierThreeDSActionCallback)?.onCybsThreeDSSuccess(data, cvv)
        }

        override fun onThreeDSFailed(error: ThreedsErrorModel?, type: String) {
            (lifecycleOwner as? IGlobalCashierThreeDSActionCallback)?.onThreeDSFailed(error, type)
            mAction?.action?.let {
                CashierUT.trackActionFailEx(it)
            }
        }

        override fun onThreeDSCancel(error: ThreedsError, model: ThreeDSFactory.ThreeDSModel) {
            (lifecycleOwner as? IGlobalCashierThreeDSActionCallback)?.onThreeDSCancel(error, model)
            mAction?.action?.let {
                CashierUT.trackActionCancelEx(it)
            }
        }
    })


    override fun handle(lifecycleOwner: LifecycleOwner, action: CashierAction?, cashierParam: CashierParam?, uniqueId: String?): Boolean {
        // These three fields are stored before any check, so they change even when handle returns
        // false.
        this.mUniqueId = uniqueId
        this.lifecycleOwner = lifecycleOwner
        this.mCashierParam = cashierParam


        // Not handled: missing or non-3DS V2 actions and actions whose session id is missing or empty
        if (action == null || action.threeDSV2() == false || action.actionData?.sessionId.isNullOrEmpty()) {
            return false
        }
        this.mAction = action

        // A Fragment with no activity makes handle return false, yet mAction stays set.
        val activity = lifecycleOwner as? FragmentActivity ?: ((lifecycleOwner as? Fragment)?.activity
            ?: return false)
        // actionData is non-null here, since its session id was checked above.
        action?.actionData.let {
            threeDSV2Launcher.init(lifecycleOwner, cashierParam, uniqueId, it?.cvvCardInfo)
            threeDSV2Launcher.startup(activity, it?.sessionId, it?.channelNameOf3ds)
        }
        return true
    }

    /**
     * Callbacks that arrive later skip tracking, since mAction is null.
     */
    override fun onDestroy() {
        mAction = null
        threeDSV2Launcher.onDestroy()
    }
}
