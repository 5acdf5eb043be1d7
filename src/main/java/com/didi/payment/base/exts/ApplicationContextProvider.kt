package com.didi.payment.base.exts

import android.content.Context
import com.didi.drouter.api.DRouter

/**
 * The application context for code that has none at hand: the one that the router was
 * started with (the Application, at start).
 */
object ApplicationContextProvider {

    @JvmStatic
    fun getContext(): Context = DRouter.getContext()
}
