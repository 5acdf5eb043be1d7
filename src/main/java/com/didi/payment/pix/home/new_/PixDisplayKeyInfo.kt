/*
 * Describes a displayed key via four optional strings (value, showValue, icon, name), each null
 * when its JSON key is absent.
 */
package com.didi.payment.pix.home.new_

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PixDisplayKeyInfo(
    @SerializedName("showValue") val showValue: String? = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("name") val name: String? = null,
):Serializable
