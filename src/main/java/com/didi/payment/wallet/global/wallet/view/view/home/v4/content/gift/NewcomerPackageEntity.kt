package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.gift

import com.didi.payment.base.view.PayRichInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One part of the gift center. status "success": the newcomer package is claimed.
 * androidLocalTaskType is set on the client: 1 newcomer, 2 task area, 3 limited time.
 */
data class NewcomerPackageEntity(
    @SerializedName("status") val status: String? = null,
    @SerializedName("backgroundColor") val backgroundColor: String? = null,
    @SerializedName("totalAmount") val totalAmount: PayRichInfo? = null,
    @SerializedName("richTitle") val richTitle: PayRichInfo? = null,
    @SerializedName("backgroundImage") val backgroundImage: String? = null,
    @SerializedName("button") val button: WalletGiftCenterButton? = null,
    @SerializedName("guidance") val guidance: Guidance? = null,
    @SerializedName("giftList") val giftList: List<GiftCoupon>? = null,
    @SerializedName("activityId") val activityId: String? = null
) : Serializable {
    var androidLocalTaskType: Int = 0
}
