package com.didi.payment.base.utils;

import android.content.Context;

/**
 * The payment base parameters that the host program hands to the wallet (token, uid, ...).
 */
public final class PayBaseParamUtil {

    private PayBaseParamUtil() {
    }

    public static String getStringParam(Context context, String key) {
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences("pay_base_param", Context.MODE_PRIVATE).getString(key, "");
    }
}
