package com.didi.sdk.util;

import android.content.Context;

/** Facts about the installed app. */
public final class ApkUtils {
    private ApkUtils() {
    }

    /** The app's label as the launcher shows it. */
    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }
}
