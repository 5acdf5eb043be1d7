package com.didi.payment.kycservicecenter.utils

import android.content.Context
import android.content.SharedPreferences
import com.didi.payment.base.exts.ApplicationContextProvider

/**
 * The KYC flow's stored draft and counters.
 */
object KycSPUtil {
    private const val GUIDE_SHOWN = "kyc_guide_shown"

    private val sp: SharedPreferences
        get() = ApplicationContextProvider.getContext().getSharedPreferences("kyc_service_center", Context.MODE_PRIVATE)

    fun getString(key: String, def: String? = null): String? = sp.getString(key, def)

    fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()

    fun getBoolean(key: String): Boolean = sp.getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun getInt(key: String, def: Int): Int = sp.getInt(key, def)

    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    /** True while the welcome page has been shown fewer than `times` times. */
    fun isNotGuidShown(times: Int): Boolean = getInt(GUIDE_SHOWN, 0) < times

    /** Counts one more showing of the welcome page. */
    fun guidShowing() = putInt(GUIDE_SHOWN, getInt(GUIDE_SHOWN, 0) + 1)
}
