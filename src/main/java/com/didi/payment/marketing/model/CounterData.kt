package com.didi.payment.marketing.model

import java.io.Serializable

/** One marketing counter: which material of which plan was seen or closed. */
data class CounterData(
    val counterId: String? = null,
    val planId: String? = null,
    val materialId: String? = null
) : Serializable
