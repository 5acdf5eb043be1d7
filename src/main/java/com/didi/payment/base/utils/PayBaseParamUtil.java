package com.didi.payment.base.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The payment base parameters that the host program hands to the wallet (token, uid, ...).
 */
public final class PayBaseParamUtil {

    private PayBaseParamUtil() {
    }

    public static String getStringParam(Context context, String key) {
        return context == null ? "" : WalletCommonParamsUtil.stringParam(context, key);
    }

    /** The parameters that every payment request carries. */
    public static Map<String, Object> getHttpBaseParams(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", getStringParam(context, "uid"));
        params.put("token", getStringParam(context, "token"));
        params.put("country", WalletCommonParamsUtil.getCountry(context));
        return params;
    }

    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getStringParam(context, "token"));
    }
}
