package com.didi.global.fintech.cashier.user.model

/** The businesses a payment comes from. */
object CashierPayScene {
    const val RIDE = "ride"
    const val SODA = "soda"
}
