/*
 * Carries guidance data mapped by Gson in which either part may be missing, so readers must
 * null-check both fields.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.gift

import com.didi.payment.base.view.PayRichInfo
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Guidance(
        /*倒计时*/
        @SerializedName("countDown")
        val countDown: CountDown?,
        /*关键字高亮文案*/
        @SerializedName("group")
        val group: PayRichInfo?,
) : Serializable
