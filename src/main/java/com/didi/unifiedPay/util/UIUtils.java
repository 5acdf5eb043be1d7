/*
 * Gives the payment views two sizes in pixels: the status bar height, taken from the app's
 * AppUtils, and the current display width from the resources.
 */
package com.didi.unifiedPay.util;

import android.content.Context;

import com.didi.sdk.util.AppUtils;

/** Sizes for the payment views. */
public final class UIUtils {
    private UIUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        return AppUtils.getStatusBarHeight(context);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
