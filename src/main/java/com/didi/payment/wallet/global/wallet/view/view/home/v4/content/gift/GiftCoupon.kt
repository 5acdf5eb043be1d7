/*
 * Holds one gift coupon as read by Gson, with each field tied to its JSON key through
 * SerializedName. Every field is nullable, so any key missing from the payload leaves that field
 * null. Serializable lets the whole coupon, including its nested rich-text and button objects, be
 * passed as one serialized object.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.gift

import com.didi.payment.base.view.PayRichInfo
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class GiftCoupon(
        @SerializedName("businessType")
        val businessType : String?,
        @SerializedName("type")
        val type : String?,
        @SerializedName("title")
        val title: PayRichInfo?,
        @SerializedName("discount")
        val discount : PayRichInfo?,
        @SerializedName("rule")
        val rule : PayRichInfo?,
        @SerializedName("number")
        val number : Long?,
        @SerializedName("rewardId")
        val rewardId : Long?,
        @SerializedName("reminder")
        val reminder: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("backgroundColor")
        val backgroundColor : String?,
        @SerializedName("status")
        val status : String?,
        @SerializedName("button")
        val button : WalletGiftCenterButton?,
        @SerializedName("taskId")
        val taskId : String?,
        @SerializedName("activityId")
        val activityId : String?
) : Serializable {

    /**
     * 成功状态
     * 1、已领 2、重复领
     */
    fun isGetSuccess() : Boolean {
        // The comparison is exact and case-sensitive, so a null status returns false. Any other
        // status string, such as a lowercase variant, also returns false.
        return status == "ALREADY_RECEIVED" || status == "REPEAT"
    }

}
