package com.didi.payment.base.web

import android.app.Application

/**
 * The wallet's link to the mini-program engine: it keeps the application that the engine's pages
 * run in. No mini-program engine ships in this build, so no page is loaded.
 */
object WalletDiminaUtil {
    @Volatile
    var application: Application? = null
        private set

    fun init(app: Application) {
        application = app
    }
}
