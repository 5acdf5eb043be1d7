package com.didi.payment.kycservice.platform.response

import java.io.Serializable

/** A result page button: 1 back, 2 start KYC, 3 retry later, 4 open `router`, 5 set the payment password. */
data class ButtonDetail(
    val isGray: Boolean? = null,
    val buttonText: String? = null,
    val type: Int? = null,
    val router: String? = null
) : Serializable
