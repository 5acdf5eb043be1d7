package com.didi.payment.wallet.global.model.resp

import java.io.Serializable

/** The wallet's settings from the server. */
data class Config(val brandName: String? = null) : Serializable
