package com.didi.sdk.security;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * The ids that the app sends to identify the install and the device: a UUID made once per
 * install and kept, a security UUID made from it, and the device's Android id.
 */
public final class SecurityUtil {
    private static Context appContext;
    private static String uuid = "";

    private SecurityUtil() {
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        SharedPreferences prefs = appContext.getSharedPreferences("security", Context.MODE_PRIVATE);
        uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString("uuid", uuid).apply();
        }
    }

    /** The install's UUID; empty before {@link #init}. */
    public static String getUUID() {
        return uuid;
    }

    /** The security UUID: the install's UUID bound to the device id. */
    public static String getSUUID() {
        return uuid.isEmpty() ? "" : UUID.nameUUIDFromBytes((uuid + getDeviceId()).getBytes()).toString();
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        if (appContext == null) {
            return "";
        }
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
