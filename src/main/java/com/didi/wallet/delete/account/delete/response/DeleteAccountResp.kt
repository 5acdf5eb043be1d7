package com.didi.wallet.delete.account.delete.response

import com.google.gson.annotations.SerializedName

/** The server's answer to an account deletion. */
class DeleteAccountResp {
    @SerializedName("errno")
    var errno: Int = -1

    @SerializedName("errmsg")
    var errmsg: String? = null

    val isValid: Boolean
        get() = errno == 0
}
