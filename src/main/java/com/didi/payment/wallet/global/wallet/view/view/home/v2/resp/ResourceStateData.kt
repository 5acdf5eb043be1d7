package com.didi.payment.wallet.global.wallet.view.view.home.v2.resp

import com.didi.payment.marketing.model.CounterData
import java.io.Serializable

/** One resource: its image, its link and the marketing counters that it reports. */
data class ResourceStateData(
    val image: String? = null,
    val link: String? = null,
    val title: String? = null,
    val resourceId: String? = null,
    val planId: String? = null,
    val activityId: String? = null,
    val materialId: String? = null,
    val counterId: List<CounterData>? = null,
    val logData: Map<String, @JvmSuppressWildcards Any?>? = null
) : Serializable
