package com.didi.payment.pix.net.response

import java.io.Serializable

/** A result page's content: its title and text. */
data class ResultPageData(
    val title: String? = null,
    val subTitle: String? = null
) : Serializable
