package com.didi.payment.wallet.global.exts

import android.content.Intent
import com.didi.drouter.router.RouterCallback

object RouterKtx {

    /** The wallet's route callback: told the result that the opened page hands back. */
    open class WalletRouterCallBack : RouterCallback.ActivityCallback() {
        override fun onActivityResult(resultCode: Int, data: Intent?) {
        }
    }
}
