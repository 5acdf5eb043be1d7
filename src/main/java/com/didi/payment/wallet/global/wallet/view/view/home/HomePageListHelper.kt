package com.didi.payment.wallet.global.wallet.view.view.home

import com.didi.payment.wallet.global.wallet.view.view.home.v2.resp.ResourceStateData
import com.didi.payment.wallet.global.wallet.view.view.home.v3.resp.HomePageInfo
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.ResourceInfo

object HomePageListHelper {

    /** The resources of the page's resource places, kept for the home v3's cards to show. */
    var homeV3Resources: List<ResourceStateData?> = emptyList()
        private set

    @JvmStatic
    fun refreshHomeV3List(ui: HomePageInfo.UI?) {
        homeV3Resources = ui?.resourceLocationSection?.resourceList?.filterNotNull() ?: emptyList()
    }

    /** The resources that have an image; none for none. */
    @JvmStatic
    fun obtainResourceStateDataList(info: ResourceInfo?): List<ResourceStateData?> =
        info?.resourceList?.filter { !it?.image.isNullOrEmpty() } ?: emptyList()
}
