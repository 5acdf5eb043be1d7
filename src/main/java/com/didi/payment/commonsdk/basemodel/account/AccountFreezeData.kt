package com.didi.payment.commonsdk.basemodel.account

import java.io.Serializable

/** The notice of a frozen account: its colour, texts and the link to its details. */
data class AccountFreezeData(
    val color: String? = null,
    val title: String? = null,
    val subTitle: String? = null,
    val link: String? = null
) : Serializable
