/*
 * Debug and error logging for startup timing, sent through SystemUtils under the "startup" tag and
 * silent unless logOutput is switched on.
 */
package com.didiglobal.performance.startup.utils

import android.util.Log
import com.didi.sdk.apm.SystemUtils

const val LOG_TAG = "startup"

object LogUtils {

    /**
     * Off by default, so both methods drop every message until a caller sets this.
     */
    var logOutput = false

    fun d(str: String?) {
        if (logOutput) {
            SystemUtils.log(
                Log.DEBUG,
                LOG_TAG,
                str ?: "",
                null,
                "com.didiglobal.performance.startup.utils.LogUtils",
                12
            )
        }
    }

    fun e(str: String?) {
        if (logOutput) {
            SystemUtils.log(
                Log.ERROR,
                LOG_TAG,
                str ?: "",
                null,
                "com.didiglobal.performance.startup.utils.LogUtils",
                18
            )
        }
    }

}
