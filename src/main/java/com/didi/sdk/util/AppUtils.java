package com.didi.sdk.util;

import android.content.Context;

/** App-wide helpers: the status bar's height and which country's app this is. */
public final class AppUtils {
    private AppUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Whether this build is the Brazilian app (the package names it). */
    public static boolean isBrazilApp(Context context) {
        return context != null && context.getPackageName().contains("brazil");
    }
}
