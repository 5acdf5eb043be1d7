/*
 * Reads and writes int, long and string values under caller-given keys in one private
 * SharedPreferences file named "status_monitor", so the values outlive the process. Each put
 * commits synchronously before it returns.
 */
package com.didiglobal.arch.sdk.statusmonitor.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.didiglobal.arch.garchutils.AppContextHolder;

/**
 * The status monitor's counters, kept across starts (prefs "status_monitor").
 */
public final class StatusMonitorStorage {
    private StatusMonitorStorage() {
    }

    /**
     * Fetched again on every call from the holder's application context, not kept in a field.
     */
    private static SharedPreferences prefs() {
        return AppContextHolder.INSTANCE.getAppContext()
                .getSharedPreferences("status_monitor", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        // commit blocks until the value is written, so a run that ends right after still finds it
        // on the next start.
        prefs().edit().putInt(key, value).commit();
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).commit();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }
}
