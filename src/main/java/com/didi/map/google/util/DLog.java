package com.didi.map.google.util;

/** Trip sharing's debug log: the map SDK's. */
public final class DLog {
    private DLog() {
    }

    public static void d(String tag, String msg, Object... args) {
        com.didi.common.map.util.DLog.d(tag, msg, args);
    }
}
