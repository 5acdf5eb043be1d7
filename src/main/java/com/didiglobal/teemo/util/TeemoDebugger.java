/*
 * Holds a process-wide debuggable flag that stays false until setIsDebuggable reads it from the
 * application's flags.
 */
package com.didiglobal.teemo.util;

import android.content.pm.ApplicationInfo;

public class TeemoDebugger {
    private static boolean isDebuggable;

    public static boolean isDebuggable() {
        return isDebuggable;
    }

    public static void setIsDebuggable(ApplicationInfo applicationInfo) {
        isDebuggable = (applicationInfo.flags & 2) != 0;
    }
}
