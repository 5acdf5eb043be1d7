package com.didi.payment.base.utils;

import android.content.Context;

/**
 * The signed-in user's common request parameters.
 */
public final class WalletCommonParamsUtil {

    private WalletCommonParamsUtil() {
    }

    public static String getUID(Context context) {
        return PayBaseParamUtil.getStringParam(context, "uid");
    }
}
