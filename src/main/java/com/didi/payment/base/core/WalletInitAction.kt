package com.didi.payment.base.core

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.didi.payment.base.proxy.LocationProxyHolder

/**
 * The wallet's start-up work off the calling thread: it asks the host, on the main thread, to
 * locate the user and refresh the city that the wallet serves.
 */
class WalletInitAction {
    companion object {
        fun init(application: Application) {
            Handler(Looper.getMainLooper()).post {
                LocationProxyHolder.getProxy()?.requestLocationAndCityId()
            }
        }
    }
}
