/*
 * Lazily created process-wide singleton that wraps the "map_preference" SharedPreferences. It uses
 * double-checked locking on a volatile field, so only one instance is made, and it stores float
 * values by key.
 */
package com.didi.map.global.model.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The map components' preferences (file "map_preference"). */
public final class MapPreferenceUtil {
    private static volatile MapPreferenceUtil instance;
    private final SharedPreferences preferences;

    private MapPreferenceUtil(Context context) {
        // The application context is used, so the instance does not hold on to the Activity it was
        // first created with.
        preferences = context.getApplicationContext().getSharedPreferences("map_preference", Context.MODE_PRIVATE);
    }

    public static MapPreferenceUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (MapPreferenceUtil.class) {
                if (instance == null) {
                    // Only the context of the first call is used; contexts passed later are
                    // ignored.
                    instance = new MapPreferenceUtil(context);
                }
            }
        }
        return instance;
    }

    public void put(String key, float value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // getFloat sees the value right away.
        preferences.edit().putFloat(key, value).apply();
    }

    public float getFloat(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }
}
