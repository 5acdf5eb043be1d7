/*
 * A titled section of the Pix home settings that holds a single setting entry, parsed by Gson.
 */
package com.didi.payment.pix.home.new_

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PixSettingSections(
    @SerializedName("title") val title: String? = null,
    @SerializedName("homeSettingItem") val homeSettingItem: PixHomeSettingItem? = null
) : Serializable
