/*
 * The server's answer listing the keys that can migrate out, each with an image, type text, value
 * and note. Either data or its list may be null.
 */
package com.didi.payment.pix.net.response

import com.didi.payment.commonsdk.net.WBaseResp
import java.io.Serializable

/** The keys that can move out to another institution. */
class PixMigrateOutListResp : WBaseResp() {
    var data: Data? = null

    class Data : Serializable {
        var keyList: ArrayList<KeyItem>? = null
    }

    data class KeyItem(
        val imgUrl: String? = null,
        val typeDesc: String? = null,
        val value: String? = null,
        val desc: String? = null
    ) : Serializable
}
