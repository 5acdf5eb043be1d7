package com.didi.payment.wallet.global.wallet.view.view.home.v2.tool

import android.content.Context
import com.didi.payment.base.utils.WalletCommonParamsUtil

object WalletHomeController {

    /** Runs brazil on the Brazilian app, other elsewhere. */
    @JvmStatic
    fun executeForTerminalId(context: Context?, brazil: () -> Unit, other: () -> Unit) {
        if (WalletCommonParamsUtil.isBrazilClient()) brazil() else other()
    }
}
