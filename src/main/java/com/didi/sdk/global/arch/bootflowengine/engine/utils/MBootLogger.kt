/*
 * Sends the boot flow's debug lines to the Android log under one tag.
 */
package com.didi.sdk.global.arch.bootflowengine.engine.utils

import android.util.Log

/**
 * The boot flow's log.
 */
object MBootLogger {
    private const val TAG = "BootFlow"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }
}
