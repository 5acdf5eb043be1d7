package com.didi.global.fintech.cashier.model.net.response

/** A provider 3DS step: the provider's action as the server sends it. */
class GlobalCashierAdyen3DSModel {
    var action: Map<String, Any?>? = null
}
