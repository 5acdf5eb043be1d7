package com.didi.payment.base.utils

import android.content.Context
import com.didi.payment.base.exts.ApplicationContextProvider
import java.util.Locale

/**
 * The common request parameters of the wallet: the user, the app's terminal and its country.
 * They are kept in the "wallet_common_params" preferences, which the sign-in and the country
 * setting write; a missing country is the device locale's.
 */
object WalletCommonParamsUtil {
    private const val SP = "wallet_common_params"

    private fun sp(context: Context?) =
        (context ?: ApplicationContextProvider.getContext()).getSharedPreferences(SP, Context.MODE_PRIVATE)

    @JvmStatic
    fun getUID(context: Context?): String = sp(context).getString("uid", "") ?: ""

    @JvmStatic
    fun getCountry(context: Context?): String =
        sp(context).getString("country", null) ?: Locale.getDefault().country

    @JvmStatic
    fun isBrazilClient(): Boolean = getCountry(null).equals("BR", ignoreCase = true)
}
