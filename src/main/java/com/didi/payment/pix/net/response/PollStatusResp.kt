/*
 * Gson maps the response's "data" object onto Data, which holds a poll type and migration tip
 * texts read from the "migrateDetail" key.
 */
package com.didi.payment.pix.net.response

import com.didi.payment.commonsdk.net.WBaseResp
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PollStatusResp : WBaseResp() {
    @SerializedName("data")
    var data: Data? = null

    class Data : Serializable {
        var pollType: Int? = null
        @SerializedName("migrateDetail")
        var migrateTipData: MigrateTipData? = null
    }

    /**
     * Each text defaults to an empty string when absent, though its nullable type still admits
     * null.
     */
    data class MigrateTipData(
        val migrateTitle: String? = "",
        val migrateSubTitle: String? = "",
        val migrateButton: String? = "",
        val cancelButton: String? = ""
    ) : Serializable
}
