package com.didi.global.fintech.cashier.model.net.response

/** The answer to the 3DS details of a payment: its status, or the 3DS error. */
class PaymentThreeDSDetailsResponse {
    var payStatus: String? = null
    var threedsError: ThreedsErrorModel? = null
}
