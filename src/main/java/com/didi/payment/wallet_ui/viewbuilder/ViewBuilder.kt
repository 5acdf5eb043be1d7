package com.didi.payment.wallet_ui.viewbuilder

import android.content.Context
import android.view.View

/** Builds a view to be put into a container that does not know it. */
interface ViewBuilder {
    fun build(context: Context?): View?
}
