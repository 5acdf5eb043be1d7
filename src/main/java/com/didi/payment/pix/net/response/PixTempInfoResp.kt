/*
 * Gson maps the response's "data" object onto Data, which holds a title, a subtitle, a hide flag
 * and an optional list of Item entries.
 */
package com.didi.payment.pix.net.response

import com.didi.payment.commonsdk.net.WBaseResp
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class PixTempInfoResp: WBaseResp() {
    @SerializedName("data")
    var data: Data? = null

    class Data: Serializable {
        var title: String? = null
        var subTitle: String? = null
        /**
         * isHide stays false when the JSON omits it.
         */
        var isHide: Boolean = false
        var keyList: ArrayList<Item>? = null
    }

    data class Item(
        var type: Int,
        var value: String,
        var desc: String?,
        val imgUrl: String,
        val isRecommend: Boolean
    ): Serializable
}
