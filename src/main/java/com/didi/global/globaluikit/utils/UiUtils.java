/*
 * Pixel sizes and the status bar height for the kit's views.
 */
package com.didi.global.globaluikit.utils;

import android.content.Context;

import com.didi.sdk.util.AppUtils;

/** Sizes for the LEGO kit's views. */
public final class UiUtils {
    private UiUtils() {
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 1.5 is 15 px, and 1 dp at
        // density 2.625 is 3 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        return AppUtils.getStatusBarHeight(context);
    }
}
