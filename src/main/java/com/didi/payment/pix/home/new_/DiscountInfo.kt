/*
 * Pairs discount content with its activityId; either stays null when the JSON omits it.
 */
package com.didi.payment.pix.home.new_

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DiscountInfo(
    @SerializedName("content") val content: String? = null,
    @SerializedName("activityId") val activityId: String? = null
) : Serializable
