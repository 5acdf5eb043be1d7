package com.didi.payment.kycservicecenter.net.resp

import com.didi.payment.commonsdk.net.WBaseResp
import java.io.Serializable

/** The address that a CEP (zip code) stands for. */
class KycAddressCodeResp : WBaseResp() {
    var data: Data? = null

    class Data : Serializable {
        var streetName: String? = null
        var neighborhood: String? = null
        var state: String? = null
        var city: String? = null
    }
}
