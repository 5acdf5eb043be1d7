/*
 * Wraps one discount text string, null when the JSON lacks content.
 */
package com.didi.payment.pix.home.new_

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PixDiscountInfo(
    @SerializedName("content") val content: String? = null
) : Serializable
