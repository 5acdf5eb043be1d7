package com.didi.payment.pix.home.new_

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One entry of the transfer or receive section: its icon, name and the address it opens.
 */
data class SectionInfo(
    @SerializedName("title") val title: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("linkUrl") val linkUrl: String? = null
) : Serializable
