package com.didi.payment.base.utils

import android.content.Context

object PayBaseParamUtil {

    /** The parameters that every payment request carries. */
    @JvmStatic
    fun getHttpBaseParams(context: Context?): MutableMap<String, Any> = mutableMapOf(
        "uid" to WalletCommonParamsUtil.getUID(context),
        "country" to WalletCommonParamsUtil.getCountry(context)
    )

    @JvmStatic
    fun isLogin(context: Context?): Boolean = WalletCommonParamsUtil.getUID(context).isNotEmpty()
}
