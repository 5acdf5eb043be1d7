package com.didi.global.fintech.cashier.model.net.response

/** A 3DS error as the cashier server and its callers pass it on. */
class ThreedsErrorModel {
    var errCode: String? = null
    var errDetail: String? = null

    override fun toString(): String = "ThreedsErrorModel(errCode=$errCode, errDetail=$errDetail)"
}
