package com.didi.payment.balance

import com.didi.payment.base.tracker.FinOmegaSDK

object FinBalanceUtil {

    /** A tap on the balance page: which button, and the page (321 balance, 322 unverified). */
    @JvmStatic
    @JvmOverloads
    fun traceBalanceCK(buttonName: String, pageId: String = "321") {
        FinOmegaSDK.trackEvent("fin_walletbalance_ck", mapOf("button_name" to buttonName, "page_id" to pageId))
    }
}
