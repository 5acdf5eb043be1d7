package com.didi.payment.wallet.global.wallet.view.view.home.v2.tool

import android.content.Context
import com.didi.payment.base.exts.ApplicationContextProvider
import com.didi.payment.base.utils.WalletCommonParamsUtil
import com.didi.sdk.apm.SystemUtils

/** Whether the user shows the amounts of the wallet home (the eye), per user; shown at first. */
object WalletHomeAmountStatus {

    private fun sp() = SystemUtils.getSharedPreferences(
        ApplicationContextProvider.getContext(), "wallet_home_amount", Context.MODE_PRIVATE
    )

    private fun key() = "show_amount_" + WalletCommonParamsUtil.getUID(ApplicationContextProvider.getContext())

    @JvmStatic
    fun isShowAmount(): Boolean = sp().getBoolean(key(), true)

    @JvmStatic
    fun saveAmountStatus(show: Boolean) {
        sp().edit().putBoolean(key(), show).apply()
    }
}
