package com.didi.payment.pix.net.response

import java.io.Serializable

/** How the balance can be topped up through Pix. */
data class PixTopUpOption(
    val title: String? = null,
    val linkUrl: String? = null
) : Serializable
