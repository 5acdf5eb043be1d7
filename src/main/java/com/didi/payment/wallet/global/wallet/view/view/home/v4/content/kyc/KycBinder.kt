package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.kyc

import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.DefaultBinder

/** The identity check card: why to verify and the button that starts it. */
class KycBinder : DefaultBinder()
