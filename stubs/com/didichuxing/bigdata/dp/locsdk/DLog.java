package com.didichuxing.bigdata.dp.locsdk;

import android.util.Log;

/** Stand-in for the location SDK's debug log: writes to logcat. */
public final class DLog {
    private static final String TAG = "didi-loc";

    private DLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
