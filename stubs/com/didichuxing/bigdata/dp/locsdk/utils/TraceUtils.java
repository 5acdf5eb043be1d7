package com.didichuxing.bigdata.dp.locsdk.utils;

import android.content.Context;

/**
 * Stand-in for the location SDK's user lookup: the signed-in phone and uid, which the sign-in
 * service (not rebuilt) would hand over; they are kept in the app's preferences "loc_user".
 */
public final class TraceUtils {
    private TraceUtils() {
    }

    public static String getPhone(Context context) {
        return context.getSharedPreferences("loc_user", Context.MODE_PRIVATE).getString("phone", "");
    }

    public static String getUid(Context context) {
        return context.getSharedPreferences("loc_user", Context.MODE_PRIVATE).getString("uid", "");
    }
}
