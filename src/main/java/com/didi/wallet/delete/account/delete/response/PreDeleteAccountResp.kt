/*
 * Maps the wallet server's JSON answer before an account deletion: errno and errmsg, plus data
 * with whether the account can be deleted, a title, a detail link and items of title, rich content
 * and link.
 */
package com.didi.wallet.delete.account.delete.response

import com.didi.payment.base.view.PayRichInfo
import com.google.gson.annotations.SerializedName

/** The server's answer before an account deletion: whether the account can go, and why. */
class PreDeleteAccountResp {
    /**
     * Starts at -1, so an answer without errno, or one built empty, is not valid.
     */
    @SerializedName("errno")
    var errno: Int = -1

    @SerializedName("errmsg")
    var errmsg: String? = null

    @SerializedName("data")
    var data: Data? = null

    val isValid: Boolean
        get() = errno == 0

    class Data {
        @SerializedName("canDelete")
        var canDelete: Boolean = false

        @SerializedName("title")
        var title: String? = null

        @SerializedName("detailUrl")
        var detailUrl: String? = null

        @SerializedName("contentItems")
        var contentItems: List<ContentItem>? = null
    }

    class ContentItem {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("content")
        var content: PayRichInfo? = null

        @SerializedName("contentUrl")
        var contentUrl: String? = null
    }
}
