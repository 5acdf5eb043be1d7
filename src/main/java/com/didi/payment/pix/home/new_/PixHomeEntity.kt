/*
 * Root object Gson decodes, nesting cash-out, cash-in, key, setting and help sections plus a link.
 */
package com.didi.payment.pix.home.new_

import com.didi.payment.pix.home.PixChannelResp
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * keyManagerSections reads the JSON key keyManageSections and helpSection reads helpSelection, so
 * renaming these properties keeps the mapping.
 */
data class PixHomeEntity(
    @SerializedName("linkUrl") val linkUrl: String? = null,
    @SerializedName("cashOutSections") val cashOutSections: CashSections? = null,
    @SerializedName("cashInSections") val cashInSections: CashSections? = null,
    @SerializedName("keyManageSections") val keyManagerSections: KeyManageSections? = null,
    @SerializedName("pixSettingSections") val pixSettingSections: PixSettingSections? = null,
    @SerializedName("helpSelection") val helpSection: PixChannelResp.LearnMoreSection? = null
) : Serializable
