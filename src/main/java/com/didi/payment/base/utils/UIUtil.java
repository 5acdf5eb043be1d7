package com.didi.payment.base.utils;

import android.content.res.Resources;

/**
 * Density conversions on the system's display metrics.
 */
public final class UIUtil {

    private UIUtil() {
    }

    public static int dp2px(float dp) {
        return (int) (dp2pxF(dp) + 0.5f);
    }

    public static float dp2pxF(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** The wallet pages keep their light colours; dark mode is not followed. */
    public static boolean isCloseDarkMode() {
        return true;
    }
}
