/*
 * Each level goes to the matching Android log priority, tagged with the logger's name.
 */
package com.didi.sdk.logging;

import android.util.Log;

/** A named log: writes to the Android log under its name. */
public class Logger {
    private final String name;

    /**
     * Package-private, so loggers come from LoggerFactory or other code in this package.
     */
    Logger(String name) {
        this.name = name;
    }

    public void debug(String msg, Object... args) {
        Log.d(name, format(msg, args));
    }

    public void info(String msg, Object... args) {
        Log.i(name, format(msg, args));
    }

    public void warn(String msg, Object... args) {
        Log.w(name, format(msg, args));
    }

    public void error(String msg, Object... args) {
        Log.e(name, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        // Arguments are appended as a list, not put into the message: debug("x", 1, 2) logs "x [1,
        // 2]".
        return args == null || args.length == 0 ? String.valueOf(msg) : msg + " " + java.util.Arrays.toString(args);
    }
}
