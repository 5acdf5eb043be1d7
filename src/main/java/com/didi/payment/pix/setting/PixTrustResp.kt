package com.didi.payment.pix.setting

import com.didi.payment.commonsdk.net.WBaseResp
import java.io.Serializable

/** A page of the trust list; `count` is the length of the whole list. */
class PixTrustResp : WBaseResp() {
    var data: Data? = null

    class Data : Serializable {
        var pageTitle: String? = null
        var pageSubTitle: String? = null
        var title: String? = null
        var quotaList: List<PixTrustInfo>? = null
        var count: Int? = null
    }
}
