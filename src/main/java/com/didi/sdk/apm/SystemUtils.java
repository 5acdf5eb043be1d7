package com.didi.sdk.apm;

import android.util.Log;

/** The app's logging front: each line goes to the Android log at its level. */
public final class SystemUtils {
    private SystemUtils() {
    }

    public static void log(int level, String tag, String msg, Throwable tr, String className, int line) {
        String text = msg + (tr == null ? "" : "\n" + Log.getStackTraceString(tr));
        Log.println(level, tag == null ? className : tag, text);
    }
}
