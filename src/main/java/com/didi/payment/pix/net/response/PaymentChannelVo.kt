/*
 * Wraps a mutable channel id from JSON, null when the key is missing.
 */
package com.didi.payment.pix.net.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaymentChannelVo(@SerializedName("channelId") var channelId: Int? = null) : Serializable
