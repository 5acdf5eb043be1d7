/*
 * Wallet response that adds a raw JSON "data" object, which only Gson or this class can set.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.gift

import com.didi.payment.commonsdk.net.WBaseResp
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GiftCenterBaseEntityResp : WBaseResp(), Serializable {

    @SerializedName("data")
    var data: JsonObject? = null
        private set

}
