package com.didi.payment.creditcard.global.widget

import com.didi.payment.wallet_ui.edit.WalletCardNoWatcher

/** The card number field's watcher: groups the digits and checks the BIN. */
class CardNoWatcher(editText: CardEditText) : WalletCardNoWatcher(editText)
