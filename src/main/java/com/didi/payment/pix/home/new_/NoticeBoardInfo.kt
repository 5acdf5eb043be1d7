/*
 * Carries a notice's content, icon, link and colors as raw strings from Gson; nothing here parses
 * the colors or checks the link.
 */
package com.didi.payment.pix.home.new_

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class NoticeBoardInfo(
    @SerializedName("backgroundColor") val backgroundColor: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("contentColor") val contentColor: String? = null,
    @SerializedName("linkUrl") val linkUrl: String? = null,
    @SerializedName("noticeIcon") val noticeIcon: String? = null
):Serializable
