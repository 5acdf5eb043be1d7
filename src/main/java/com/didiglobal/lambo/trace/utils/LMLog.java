/*
 * Debug logging that is switched on only for debuggable apps. The flag starts false and is set
 * only by init(), so d() logs nothing until init() runs.
 */
package com.didiglobal.lambo.trace.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.didi.sdk.apm.SystemUtils;

public class LMLog {

    private static Boolean enabled = false;

    /**
     * Init in Application
     */
    public static void init(final Application application) {

        if (application.getApplicationInfo() != null) {
            // If getApplicationInfo returns null, the flag keeps its previous value.
            enabled = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }

    }

    public static void d(String key, String message) {
        if (enabled) {
            SystemUtils.log(Log.DEBUG, key, message, null, LMLog.class.getName(), 23);
        }
    }
}
