/*
 * Gson model for one navigation row: a link, its rich text and a display type, each left null when
 * its key is absent.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.gift

import com.didi.payment.base.view.PayRichInfo
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Navigation(
        /*row信息:<br>
         *	link链接<br>
         *	text文案
         **/
        @SerializedName("link")
        val link: NavigationLink?,
        @SerializedName("text")
        val text: PayRichInfo?,
        @SerializedName("showType")
        val showType: String?,
) : Serializable {
    /**
     * Because every parameter has a default, Kotlin also emits a no-argument constructor for this
     * class. The type and value fields stay null when their keys are absent.
     */
    data class NavigationLink(
            @SerializedName("type")
            val type: Int? = null,
            @SerializedName("value")
            val value: String? = null)
        : Serializable
}
