package com.didi.sdk.apm.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Whether the installed package is a debug build.
 */
public final class DebugUtils {
    private DebugUtils() {
    }

    public static boolean isDebuggableApp(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
