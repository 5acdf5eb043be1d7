package com.didi.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/** The device's and the app's identity, read once the application context is given. */
public final class SystemUtil {
    private static Context appContext;

    private SystemUtil() {
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * The device id: apps may no longer read the IMEI, so the device's Android id stands for it;
     * empty before {@link #init}.
     */
    @SuppressLint("HardwareIds")
    public static String getIMEI() {
        if (appContext == null) {
            return "";
        }
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
