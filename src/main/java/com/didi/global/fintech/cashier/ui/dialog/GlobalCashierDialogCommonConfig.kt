package com.didi.global.fintech.cashier.ui.dialog

/** A server-described dialog: its title, message and buttons. */
class GlobalCashierDialogCommonConfig {
    var title: String? = null
    var message: String? = null
    var positiveText: String? = null
    var negativeText: String? = null
}
