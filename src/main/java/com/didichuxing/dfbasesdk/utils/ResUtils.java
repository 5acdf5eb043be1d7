/*
 * Converts dp to whole pixels by the system density, rounding: 10 dp at density 2.75 gives 28.
 */
package com.didichuxing.dfbasesdk.utils;

import android.content.res.Resources;

/** Sizes by the screen density. */
public final class ResUtils {
    private ResUtils() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
