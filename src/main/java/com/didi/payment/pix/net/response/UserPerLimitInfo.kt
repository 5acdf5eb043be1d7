package com.didi.payment.pix.net.response

import java.io.Serializable

/** The user's limit for one Pix transfer. */
data class UserPerLimitInfo(
    val perLimitAmount: Int? = null,
    val perLimitText: String? = null
) : Serializable
