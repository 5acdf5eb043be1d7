package com.didi.global.fintech.cashier.base.module

/** The cashier's modules, each with its own params. */
enum class GlobalCashierModuleType {
    Core,
    ThreeDS,
    Pix
}
