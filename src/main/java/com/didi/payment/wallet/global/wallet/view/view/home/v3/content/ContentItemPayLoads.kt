package com.didi.payment.wallet.global.wallet.view.view.home.v3.content

/** The payloads that the home's cards are told: amounts shown or hidden. */
object ContentItemPayLoads {
    const val payLoadShow = "payLoadShow"
    const val payLoadHidden = "payLoadHidden"
}
