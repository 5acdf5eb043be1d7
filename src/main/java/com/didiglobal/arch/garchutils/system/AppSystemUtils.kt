package com.didiglobal.arch.garchutils.system

import android.app.ActivityManager
import android.content.Context
import android.os.Process

class AppSystemUtils {
    companion object {
        /** Whether this process runs in the foreground (a screen of it is in front). */
        fun isForegroundProcess(context: Context): Boolean {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
            val me = am.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() } ?: return false
            return me.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }
}
