/*
 * Gson sets data when parsing, but Kotlin callers can only read it.
 */
package com.didi.payment.pix.net.response

import com.didi.payment.commonsdk.net.WBaseResp
import com.google.gson.annotations.SerializedName

class PixTransferResp: WBaseResp() {
    @SerializedName("data") var data: PixTransferData? = null
        private set
}
