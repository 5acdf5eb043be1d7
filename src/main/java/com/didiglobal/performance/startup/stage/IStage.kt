/*
 * Base for startup stages: subclasses give a name, and the default duration is end minus start in
 * milliseconds, or zero with an error log when invalid.
 */
package com.didiglobal.performance.startup.stage

import android.util.Log
import com.didi.sdk.apm.SystemUtils

abstract class IStage {

    var startTimeMills: Long = 0L
    var endTimeMills: Long = 0L

    open val duration: Long
        get() {
            // Unset, equal or reversed times are invalid; for example, start 100 and end 100 give
            // 0.
            if (startTimeMills <= 0 || endTimeMills <= 0 || endTimeMills <= startTimeMills) {
                SystemUtils.log(
                    Log.ERROR,
                    "startup",
                    "Get duration = 0, name = $name, startTimeMills = $startTimeMills,endTimeMills = $endTimeMills",
                    null,
                    "com.didiglobal.performance.startup.stage.IStage",
                    15
                )
                return 0L
            }
            return endTimeMills - startTimeMills
        }

    abstract val name: String
}
