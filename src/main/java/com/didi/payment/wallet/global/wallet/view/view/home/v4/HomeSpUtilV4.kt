/*
 * Keeps small home-screen values in a SharedPreferences file named wallet_home_v4, opened lazily
 * on first use through the application context. Asset-card entries are keyed by a name joined with
 * the current user id, so each user keeps separate values. The bulletin board id uses one fixed
 * key shared by all users. Every write uses commit, so it completes before the call returns.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4

import android.content.SharedPreferences
import com.didi.payment.base.exts.ApplicationContextProvider
import com.didi.payment.base.utils.WalletCommonParamsUtil
import com.didi.sdk.apm.SystemUtils

class HomeSpUtilV4 {

    companion object {
        private const val homeV4SpName = "wallet_home_v4"
        private const val animAssetCardKey = "animAssetCard"
        private const val bulletinBoardIdKey = "bulletinBoardId"

        @get:JvmName("lazySp")
        private val sp by lazy {
            SystemUtils.getSharedPreferences(
                ApplicationContextProvider.getContext(),
                homeV4SpName,
                0
            )
        }

        /**
         * Reads the key animAssetCard_<uid>: for uid 42 that is animAssetCard_42, and null comes
         * back when nothing was saved.
         */
        fun getPreAnimAssetCard(): String? {
            val sp = getSp()
            return sp?.getString(
                "${animAssetCardKey}_${
                    WalletCommonParamsUtil.getUID(
                        ApplicationContextProvider.getContext()
                    )
                }", null
            )
        }

        /**
         * Returns the commit result, or null when no preferences object was available.
         */
        fun saveAnimAssetCard(assetCardType: String?): Boolean? {
            return getSp()?.edit()
                ?.putString(
                    "${animAssetCardKey}_${
                        WalletCommonParamsUtil.getUID(
                            ApplicationContextProvider.getContext()
                        )
                    }", assetCardType
                )
                ?.commit()
        }

        /**
         * A null or empty type returns false early through the && idiom. Otherwise the key is
         * <type>_<uid>, so type gift with uid 42 reads gift_42, defaulting to false.
         */
        fun isAssetCardClose(assetCardType: String?): Boolean {
            assetCardType.isNullOrEmpty() && return false
            return getSp()?.getBoolean(
                "${assetCardType}_${
                    WalletCommonParamsUtil.getUID(
                        ApplicationContextProvider.getContext()
                    )
                }", false
            ) ?: false
        }

        /**
         * Null or empty types are ignored; deletes the same <type>_<uid> key that
         * saveAssetCardClose sets to true.
         */
        fun removeAssetCardClose(assetCardType: String?) {
            assetCardType.isNullOrEmpty() && return
            getSp()?.edit()
                ?.remove(
                    "${assetCardType}_${
                        WalletCommonParamsUtil.getUID(
                            ApplicationContextProvider.getContext()
                        )
                    }"
                )?.commit()
        }

        fun saveAssetCardClose(assetCardType: String?) {
            assetCardType.isNullOrEmpty() && return
            getSp()?.edit()
                ?.putBoolean(
                    "${assetCardType}_${
                        WalletCommonParamsUtil.getUID(
                            ApplicationContextProvider.getContext()
                        )
                    }", true
                )?.commit()
        }

        /**
         * Not tied to a user id: every account on the device reads the same stored value.
         */
        fun getBulletinBoardId(): String? {
            return getSp()?.getString(
                bulletinBoardIdKey,
                null
            )
        }

        fun saveBulletinBoardId(bulletinBoardId: String?): Boolean? {
            return getSp()?.edit()?.putString(bulletinBoardIdKey, bulletinBoardId)?.commit()
        }

        private fun getSp(): SharedPreferences? = sp
    }
}
