package com.didiglobal.arch.garchutils.log

import android.util.Log

/**
 * The arch SDKs' log: hands logs and events to the host's [IArchLogger] once one is set.
 */
object MLogger {
    var logger: IArchLogger? = null

    fun d(log: String) {
        logger?.d(log) ?: Log.d("MLogger", log)
    }

    fun track(eventId: String, params: Map<String, *>) {
        logger?.track(eventId, params)
    }
}
