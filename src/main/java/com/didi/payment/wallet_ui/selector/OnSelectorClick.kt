package com.didi.payment.wallet_ui.selector

/** Told that a selector was tapped, and whether it is now checked. */
fun interface OnSelectorClick {
    fun onClick(checked: Boolean)
}
