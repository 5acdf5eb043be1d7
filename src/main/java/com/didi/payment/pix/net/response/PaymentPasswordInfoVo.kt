/*
 * Holds the paySessionId read from JSON, left null if the response omits it.
 */
package com.didi.payment.pix.net.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaymentPasswordInfoVo(@SerializedName("paySessionId") val paySessionId: String? = null) : Serializable
