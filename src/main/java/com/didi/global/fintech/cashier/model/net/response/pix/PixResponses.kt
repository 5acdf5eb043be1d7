package com.didi.global.fintech.cashier.model.net.response.pix

/** The banks Pix open banking can pay from. */
class PixBanksResponse {
    var banks: List<PixBankItem>? = null
}

/** The Pix code of an order ("copia e cola"). */
class PixCodeResponse {
    var code: String? = null
    var expireSeconds: Int = 0
}

/** Whether the order's Pix payment has arrived. */
class PixStatusResponse {
    var paid: Boolean = false
}
