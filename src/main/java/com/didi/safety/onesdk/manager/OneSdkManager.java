package com.didi.safety.onesdk.manager;

import android.content.Context;

/** The identity-check SDK's entry: holds the application context, set at the program's start. */
public final class OneSdkManager {
    private static Context appContext;

    private OneSdkManager() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static String getString(int resId) {
        return appContext.getString(resId);
    }
}
