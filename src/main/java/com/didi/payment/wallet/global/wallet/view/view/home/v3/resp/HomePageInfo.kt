package com.didi.payment.wallet.global.wallet.view.view.home.v3.resp

import java.io.Serializable

/** The wallet home v3: the account and the sections of the page. */
data class HomePageInfo(
    val account: Account? = null,
    val ui: UI? = null
) : Serializable {
    data class UI(
        val headSection: HeadSection? = null,
        val contentSection: ContentSection? = null,
        val suspensionSection: SuspensionSection? = null,
        val resourceLocationSection: ResourceLocationSection? = null
    ) : Serializable
}
