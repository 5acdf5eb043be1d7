package com.didi.payment.wallet.global.wallet.view.view.home.v4.resp

import com.didi.payment.wallet.global.model.resp.Config
import com.didi.payment.wallet.global.wallet.view.view.home.v3.resp.Account
import java.io.Serializable

/** The wallet home v4: the account, the settings and the regions of the page. */
data class HomePageInfoV4(
    val account: Account? = null,
    val config: Config? = null,
    val framework: Framework? = null
) : Serializable {
    /** functionUI: the header menu, the float and the popups; contentUI: the card list. */
    data class Framework(
        val functionUI: MutableList<RegionInfo?>? = null,
        val contentUI: MutableList<RegionInfo?>? = null
    ) : Serializable
}
