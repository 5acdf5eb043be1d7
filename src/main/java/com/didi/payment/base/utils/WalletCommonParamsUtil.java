package com.didi.payment.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.base.exts.ApplicationContextProvider;
import com.didi.sdk.pay.base.PayCommonParamsUtil;

import java.util.Locale;

/**
 * The signed-in user's common request parameters.
 */
public final class WalletCommonParamsUtil {

    private WalletCommonParamsUtil() {
    }

    public static String getUID(Context context) {
        return PayBaseParamUtil.getStringParam(context, "uid");
    }

    /** The country of the user's account; the device's when none is set. */
    public static String getCountry(Context context) {
        String country = PayBaseParamUtil.getStringParam(
                context != null ? context : ApplicationContextProvider.getContext(), "country");
        return TextUtils.isEmpty(country) ? Locale.getDefault().getCountry() : country;
    }

    /** A common parameter that the host program hands over (null when it has none). */
    public static Object getCommonParam(Context context, String key) {
        return PayCommonParamsUtil.getInstance().getCommonParams(context).get(key);
    }

    public static String getToken(Context context) {
        return stringParam(context, "token");
    }

    public static String getTerminalId(Context context) {
        return stringParam(context, "terminal_id");
    }

    public static String getLang(Context context) {
        return stringParam(context, "lang");
    }

    public static String getLat(Context context) {
        return stringParam(context, "lat");
    }

    public static String getLng(Context context) {
        return stringParam(context, "lng");
    }

    static String stringParam(Context context, String key) {
        Object value = getCommonParam(context, key);
        return value == null ? "" : String.valueOf(value);
    }

    /** Whether this is the Brazilian app (its country is Brazil). */
    public static boolean isBrazilClient() {
        return "BR".equalsIgnoreCase(getCountry(null));
    }
}
