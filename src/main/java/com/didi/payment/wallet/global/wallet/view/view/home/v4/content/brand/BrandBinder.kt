package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.brand

import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.DefaultBinder

/** The brand card: the wallet's promise and its link. */
class BrandBinder : DefaultBinder()
