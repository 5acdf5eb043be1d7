package com.didi.payment.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.base.exts.ApplicationContextProvider;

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

    /** Whether this is the Brazilian app (its country is Brazil). */
    public static boolean isBrazilClient() {
        return "BR".equalsIgnoreCase(getCountry(null));
    }
}
