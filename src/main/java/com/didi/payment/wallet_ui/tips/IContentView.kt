package com.didi.payment.wallet_ui.tips

import android.content.Context
import android.view.View

/** What a tip shows. */
interface IContentView {
    fun createView(context: Context): View
}
