package com.didi.payment.wallet.global.wallet.penalty

import com.didi.drouter.router.IRouterHandler
import com.didi.drouter.router.Request
import com.didi.drouter.router.Result
import com.didi.payment.base.utils.ktx.GsonKtx
import com.didi.payment.commonsdk.net.WBaseNetModel
import com.didi.payment.wallet.global.wallet.penalty.resp.GovernanceInfo
import com.didi.payment.wallet_ui.UiUtils
import com.didi.payment.wallet_ui.getCurActivity
import com.didi.payment.wallet_ui.WalletToast

/**
 * Route of a fine's review ("governanceId" in the link): loads the review's pages, hands them to
 * PenaltyRouter and opens the first.
 */
class PenaltyFlowHandler : IRouterHandler {

    override fun handle(request: Request, result: Result) {
        val opener = request.context?.getCurActivity()
        WBaseNetModel.call("penalty/governance", mapOf("governanceId" to request.getString("governanceId"))) { answer, error ->
            // the page on top when the answer comes; the opener when it was the last one
            val context = UiUtils.getValidTopActivity() ?: opener ?: return@call
            val info = answer?.takeIf { it.get("errno")?.asInt == 0 }?.get("data")
                ?.let { GsonKtx.gson.fromJson(it, GovernanceInfo::class.java) }
            if (info == null) {
                WalletToast.toastFail(context, answer?.get("errmsg")?.asString ?: error?.message)
                return@call
            }
            PenaltyRouter.init(info)
            PenaltyRouter.start(context, 0, false)
        }
    }
}
