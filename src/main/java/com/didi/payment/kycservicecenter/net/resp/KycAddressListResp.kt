package com.didi.payment.kycservicecenter.net.resp

import com.didi.payment.commonsdk.net.WBaseResp

/** The names that the address list offers: the states, or the cities of one. */
class KycAddressListResp : WBaseResp() {
    var data: List<String>? = null
}
