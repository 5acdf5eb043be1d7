package com.didiglobal.arch.garchutils

import android.content.Context

/**
 * The application context of the arch SDKs, set when they are initialised.
 */
object AppContextHolder {
    var appContext: Context? = null
}
