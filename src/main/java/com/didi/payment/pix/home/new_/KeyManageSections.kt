/*
 * Groups a title, a displayed key and a settings item; Gson fills pixHomeSettingItem from the JSON
 * key pixHomeKeyManageItem.
 */
package com.didi.payment.pix.home.new_

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class KeyManageSections(
    @SerializedName("pixDisplayKeyInfo") val pixDisplayKeyInfo: PixDisplayKeyInfo? = null,
    @SerializedName("pixHomeKeyManageItem") val pixHomeSettingItem: PixHomeSettingItem? = null,
    @SerializedName("title") val title: String? = null
) : Serializable
