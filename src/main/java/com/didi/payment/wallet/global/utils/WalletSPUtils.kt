package com.didi.payment.wallet.global.utils

import android.content.Context
import com.didi.sdk.apm.SystemUtils

/** The wallet's own settings on this device. */
object WalletSPUtils {
    private const val SP = "wallet_global_sp"

    private fun sp(context: Context) = SystemUtils.getSharedPreferences(context, SP, Context.MODE_PRIVATE)

    /** When the balance tip of the type may show again; 0 when it never showed. */
    @JvmStatic
    fun getNewBalanceNextTipShowTime(context: Context, type: String?): Long =
        sp(context).getLong("new_balance_next_tip_$type", 0L)

    @JvmStatic
    fun setNewBalanceNextTipShowTime(context: Context, time: Long, type: String?) {
        sp(context).edit().putLong("new_balance_next_tip_$type", time).apply()
    }

    /** Whether the balance rule tip has shown. */
    @JvmStatic
    fun getNewBalanceRuleTips(context: Context): Boolean = sp(context).getBoolean("new_balance_rule_tips", false)

    @JvmStatic
    fun setNewBalanceRuleTips(context: Context, shown: Boolean) {
        sp(context).edit().putBoolean("new_balance_rule_tips", shown).apply()
    }
}
