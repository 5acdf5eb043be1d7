/*
 * Serializable Gson model holding an optional gift coupon and an optional reminder text.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.gift

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GiftCenterEntityResp(
    @SerializedName("gift")
    val gift: GiftCoupon?,
    @SerializedName("reminder")
    val reminder : String?
) : Serializable
