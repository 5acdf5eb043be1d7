package com.didi.global.fintech.cashier.model.net.response.pix

/** A bank that Pix open banking can pay from. */
class PixBankItem {
    var orgId: String? = null
    var orgName: String? = null
    var logo: String? = null
}
