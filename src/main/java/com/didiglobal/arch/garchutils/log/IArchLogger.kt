package com.didiglobal.arch.garchutils.log

/**
 * The host's log and event sink for the arch SDKs.
 */
interface IArchLogger {
    fun v(log: String)

    fun i(log: String)

    fun d(log: String)

    fun w(log: String)

    fun e(log: String, e: Throwable?)

    fun track(eventId: String, params: Map<String, *>)
}
