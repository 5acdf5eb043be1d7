package com.didi.payment.kycservicecenter.constant

/** What the KYC flow hands back to its caller beside the result code. */
class KycExtraData {
    var cpfNumber: String? = null
}
