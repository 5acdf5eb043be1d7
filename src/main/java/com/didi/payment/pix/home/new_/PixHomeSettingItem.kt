/*
 * One settings entry of the Pix home, parsed by Gson from its title, icon and link.
 */
package com.didi.payment.pix.home.new_

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PixHomeSettingItem(
    @SerializedName("title") val title: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("link") val link: String? = null
) : Serializable
