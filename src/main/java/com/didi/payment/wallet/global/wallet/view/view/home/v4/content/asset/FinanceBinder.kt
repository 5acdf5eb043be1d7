package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.asset

import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.DefaultBinder

/** The cash-loan and credit-card cards: the product, its amount and its entry. */
class FinanceBinder : DefaultBinder()
