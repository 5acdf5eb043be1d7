/*
 * Posts each Pix request to its wallet server path through WBaseNetModel.post. post parses the
 * answer into the given response class and reports to the caller's callback. The home and key list
 * requests send no parameters; the trust list is paged by start and size.
 */
package com.didi.payment.pix.net

import android.content.Context
import com.didi.payment.commonsdk.net.WBaseNetModel
import com.didi.payment.commonsdk.net.WBaseResp
import com.didi.payment.commonsdk.net.WNetCallback
import com.didi.payment.pix.home.new_.PixHomeResp
import com.didi.payment.pix.manager.PixManagerEntityResp
import com.didi.payment.pix.setting.PixTrustResp

/**
 * The Pix pages' requests to the wallet server.
 */
class PixNetModel(context: Context) : WBaseNetModel(context) {

    fun getPixHomeData(callback: WNetCallback<PixHomeResp>) {
        post("/wallet/pix/home", emptyMap<String, Any>(), PixHomeResp::class.java, callback)
    }

    fun getPixManagerListData(callback: WNetCallback<PixManagerEntityResp>) {
        post("/wallet/pix/key/list", emptyMap<String, Any>(), PixManagerEntityResp::class.java, callback)
    }

    fun getTrustList(start: Int, size: Int, callback: WNetCallback<PixTrustResp>) {
        post("/wallet/pix/trust/list", mapOf("start" to start, "size" to size), PixTrustResp::class.java, callback)
    }

    /** Adds (true) or removes (false) a trusted key. */
    fun setTrustStatus(trust: Boolean, key: String, callback: WNetCallback<WBaseResp>) {
        // The answer is only the base response, with no data of its own.
        post("/wallet/pix/trust/set", mapOf("trust" to trust, "key" to key), WBaseResp::class.java, callback)
    }
}
