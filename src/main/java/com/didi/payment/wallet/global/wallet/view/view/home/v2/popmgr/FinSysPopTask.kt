/*
 * Keeps the home's financial popup state under task id 200. As soon as the state arrives, it opens
 * the first popup on the current top activity through ROUTE. The popup's ids, title, link and
 * image go as extras, and its log and counter data as additions.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v2.popmgr

import com.didi.drouter.api.DRouter
import com.didi.payment.base.utils.ktx.GsonKtx
import com.didi.payment.wallet.global.wallet.view.view.home.v2.resp.CommonResourceState
import com.didi.payment.wallet_ui.UiUtils

/**
 * Task 200: the financial popup that the home's data brings. Its first popup opens through the
 * resource popup route over the page on top.
 */
class FinSysPopTask : WHomePopTask(200) {

    var data: CommonResourceState? = null
        private set

    fun setData(state: CommonResourceState?) {
        data = state
        // A null state or an empty popupList is still stored but opens nothing. Popups after the
        // first are never opened here.
        val popup = state?.popupList?.firstOrNull() ?: return
        DRouter.build(ROUTE)
            .putExtra("resourceId", popup.resourceId)
            .putExtra("planId", popup.planId)
            .putExtra("activityId", popup.activityId)
            .putExtra("materialId", popup.materialId)
            .putExtra("title", popup.title)
            .putExtra("link", popup.link)
            .putExtra("image", popup.image)
            .putAddition("marketing_logData", popup.logData)
            .putAddition("marketing_counterId", popup.counterId)
            .start(UiUtils.getValidTopActivity())
    }

    companion object {
        const val ROUTE = "99OneTravel://one/fintech_resources_dialog"
    }
}
