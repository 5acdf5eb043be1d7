package com.didiglobal.sa.biz.weight.tkrefreshlayout.utils;

import android.content.Context;

import com.didi.global.globaluikit.utils.UiUtils;

/** dp to pixels for the home page's views. */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return UiUtils.dip2px(context, dp);
    }
}
