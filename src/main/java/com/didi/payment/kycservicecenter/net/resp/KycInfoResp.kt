package com.didi.payment.kycservicecenter.net.resp

import com.didi.payment.commonsdk.net.WBaseResp
import java.io.Serializable

/** The address step's page and what the server already knows of the user's address. */
class KycInfoResp : WBaseResp() {
    var data: Data? = null

    class Data : Serializable {
        var title: String? = null
        var icon: String? = null
        var addressDetail: AddressDetail? = null
    }

    class AddressDetail : Serializable {
        var zipCode: String? = null
        var email: String? = null
        var number: String? = null
        var needHideNumber: Boolean? = null
        var complement: String? = null
    }
}
