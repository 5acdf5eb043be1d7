/*
 * Extends WBaseResp with an optional data block holding result page data, two integer status codes
 * and migration detail.
 */
package com.didi.payment.pix.net.response

import com.didi.payment.commonsdk.net.WBaseResp
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PixKeyMigrateInResp : WBaseResp() {
    @SerializedName("data")
    var data: Data? = null

    class Data : Serializable {

        /**
         * Filled from the JSON key resultEntryFormat, not resultData.
         */
        @SerializedName("resultEntryFormat")
        var resultData: ResultPageData? = null

        /**
         * Filled from the JSON key status and stays 0 when the response lacks it.
         */
        @SerializedName("status")
        var kycStatus = 0

        /**
         * Filled from the JSON key authenticationStatus and also stays 0 when absent.
         */
        @SerializedName("authenticationStatus")
        var faceStatus = 0

        @SerializedName("migrateDetail")
        var migrateDetail: PollStatusResp.MigrateTipData? = null
    }
}
