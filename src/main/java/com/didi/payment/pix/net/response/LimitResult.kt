/*
 * Holds a limit check response parsed by Gson: display text, icon and link fields, plus two flags
 * that together decide whether scheduling is allowed.
 */
package com.didi.payment.pix.net.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LimitResult(
    @SerializedName("contentColor")
    val contentColor: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("limitContent")
    val limitContent: String? = null,
    @SerializedName("linkUrl")
    val linkUrl: String? = null,
    @SerializedName("result")
    val result: Boolean? = null,
    @SerializedName("scheduleNextMonthResult")
    val scheduleNextMonthResult: Boolean? = null
) : Serializable {
    /**
     * True when either flag is exactly true and null counts as false, so result=null with
     * scheduleNextMonthResult=true still yields true.
     */
    val isScheduleEnable: Boolean
        get() = result == true || scheduleNextMonthResult == true
}
