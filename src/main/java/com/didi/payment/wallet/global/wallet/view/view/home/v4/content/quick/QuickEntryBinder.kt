package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.quick

import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.DefaultBinder

/** The quick entrance card. */
class QuickEntryBinder : DefaultBinder()
