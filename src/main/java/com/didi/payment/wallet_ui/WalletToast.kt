package com.didi.payment.wallet_ui

import android.content.Context
import android.widget.Toast
import com.didi.sdk.apm.SystemUtils

class WalletToast {
    companion object {
        @JvmStatic
        fun toastFail(context: Context?, msg: String?) = show(context, msg)

        @JvmStatic
        fun toastSuccess(context: Context?, msg: String?) = show(context, msg)

        private fun show(context: Context?, msg: String?) {
            if (context == null || msg.isNullOrEmpty()) return
            SystemUtils.showToast(Toast.makeText(context, msg, Toast.LENGTH_SHORT))
        }
    }
}
