/*
 * Static helpers over the context's display metrics; the status bar height comes from AppUtils.
 */
package com.didiglobal.privacysdk.law.update;

import android.content.Context;

import com.didi.sdk.util.AppUtils;

/** Sizes for the privacy-law update dialog. */
final class UiUtils {
    private UiUtils() {
    }

    static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.625 is 26.25,
        // which gives 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static int getStatusBarHeight(Context context) {
        return AppUtils.getStatusBarHeight(context);
    }
}
