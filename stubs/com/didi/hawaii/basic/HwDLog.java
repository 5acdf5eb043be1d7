package com.didi.hawaii.basic;

import android.util.Log;

/** Stand-in for the map engine's debug log: writes to logcat. */
public final class HwDLog {
    private HwDLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
