package com.didi.hawaii.utils;

import android.content.res.Resources;

/** Stand-in for the map engine's bitmap helper: the screen density relative to xhdpi. */
public final class BitmapUtil {
    public static float fDensityXH = Resources.getSystem().getDisplayMetrics().density / 2f;

    private BitmapUtil() {
    }
}
