package com.didi.common.map.util;

import android.util.Log;

/** Stand-in for the map SDK's debug log: writes to logcat. */
public final class DLog {
    private DLog() {
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, args == null || args.length == 0 ? String.valueOf(msg) : String.format(msg, args));
    }
}
