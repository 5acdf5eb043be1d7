/*
 * Pairs the limit results for immediate and scheduled transfers, either of which may be null.
 */
package com.didi.payment.pix.net.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PixTransferData(
    @SerializedName("immediateInfo") val immediateInfo: LimitResult? = null,
    @SerializedName("scheduleInfo") val scheduleInfo: LimitResult? = null
): Serializable
