package com.didi.payment.wallet.global.wallet.view.view.home.v4.resp

import java.io.Serializable

/** A region of the home: its title, its "more" entrance and its cards. */
data class RegionInfo(
    val info: MutableList<CardInfo?>? = null,
    val regionTitle: String? = null,
    val entrance: Entrance? = null
) : Serializable {
    data class Entrance(
        val text: String? = null,
        val linkUrl: String? = null,
        val logData: Map<String, @JvmSuppressWildcards Any?>? = null
    ) : Serializable
}
