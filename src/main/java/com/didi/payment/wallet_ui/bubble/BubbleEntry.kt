package com.didi.payment.wallet_ui.bubble

import java.io.Serializable

/** A bubble that the server puts over an entry: its text and where a tap goes. */
data class BubbleEntry(
    val id: String? = null,
    val text: String? = null,
    val linkUrl: String? = null
) : Serializable
