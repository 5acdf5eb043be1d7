package com.didi.sdk.logging;

import android.util.Log;

/**
 * A named log: messages go to the Android log under the logger's name, with a trailing
 * Throwable argument written as its stack trace.
 */
public class Logger {
    private final String name;

    Logger(String name) {
        this.name = name;
    }

    public void debug(String msg, Object... args) {
        Log.d(name, format(msg, args));
    }

    public void info(String msg, Object... args) {
        Log.i(name, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        if (args.length > 0 && args[args.length - 1] instanceof Throwable) {
            return msg + '\n' + Log.getStackTraceString((Throwable) args[args.length - 1]);
        }
        return msg;
    }
}
