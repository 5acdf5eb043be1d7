package com.didi.payment.pix.setting

import java.io.Serializable

/** One trusted Pix key: its value, its owner's name and the limit that it is trusted for. */
data class PixTrustInfo(
    val key: String? = null,
    val name: String? = null,
    val desc: String? = null
) : Serializable
