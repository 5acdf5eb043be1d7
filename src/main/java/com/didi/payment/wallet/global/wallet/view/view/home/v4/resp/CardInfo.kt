package com.didi.payment.wallet.global.wallet.view.view.home.v4.resp

import com.google.gson.JsonElement
import java.io.Serializable

/** One card of the home: its type key (HomeItemTypeConfig), its data as the binder reads it. */
data class CardInfo(
    val type: String? = null,
    val data: JsonElement? = null,
    var regionInfo: RegionInfo? = null,
    val functionComponent: FunctionComponent? = null
) : Serializable
