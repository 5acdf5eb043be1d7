/*
 * Gson maps the response's "data" object onto the nested limit record below, next to the fields
 * inherited from WBaseResp.
 */
package com.didi.payment.pix.net.response

import com.didi.payment.commonsdk.net.WBaseResp
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PixSingleLimitResp(
    @SerializedName("data") val pixSingleLimit: PixSingleLimit? = null
): WBaseResp() {
    /**
     * Both amounts are Ints, and each field stays null when its JSON key is absent.
     */
    data class PixSingleLimit(
        @SerializedName("userAvailableAmount") val userAvailableAmount: Int? = null,
        @SerializedName("userBlockAmount") val userBlockAmount: Int? = null,
        @SerializedName("userPerLimitInfo") val userPerLimitInfo: UserPerLimitInfo? = null
    ): Serializable
}
