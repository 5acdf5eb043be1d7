/*
 * Reads values from one private SharedPreferences file, opened lazily through the application
 * context. Each getter returns the given default when the preferences or the stored value are
 * missing. Writes go through editor() together with the save extensions.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v3

import android.content.Context
import android.content.SharedPreferences
import com.didi.payment.base.exts.ApplicationContextProvider
import com.didi.sdk.apm.SystemUtils

class HomeSpUtil {

    companion object {
        private const val homeV3SpName = "wallet_home_v3"

        /**
         * Nullable: if no preferences are returned, every getter returns its default and editor()
         * returns null.
         */
        private val sp: SharedPreferences? by lazy {
            SystemUtils.getSharedPreferences(
                ApplicationContextProvider.getContext(), homeV3SpName,
                Context.MODE_PRIVATE
            );
        }

        fun getString(key: String?, defaultValue:String? = null): String? {
            // Only a null key returns the default here and in getInt; an empty key is still looked
            // up.
            if (key == null) return defaultValue
            return sp?.getString(key, defaultValue) ?: defaultValue
        }

        fun getInt(key: String?, defaultValue: Int = 0): Int {
            if (key == null) return defaultValue
            return sp?.getInt(key, defaultValue) ?: defaultValue
        }

        fun getBoolean(key: String?, defaultValue: Boolean = false): Boolean {
            // Unlike getString and getInt, an empty key also returns the default.
            return if (key.isNullOrEmpty()) defaultValue else sp?.getBoolean(key, defaultValue) ?: defaultValue
        }

        fun editor(): SharedPreferences.Editor? = sp?.edit()
    }
}
