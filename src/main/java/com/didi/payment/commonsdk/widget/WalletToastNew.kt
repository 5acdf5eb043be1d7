package com.didi.payment.commonsdk.widget

import android.content.Context
import android.widget.Toast
import com.didi.sdk.apm.SystemUtils

object WalletToastNew {

    @JvmStatic
    fun showFailedMsg(context: Context?, msg: String?) = show(context, msg)

    @JvmStatic
    fun showSuccessMsg(context: Context?, msg: String?) = show(context, msg)

    private fun show(context: Context?, msg: String?) {
        if (context == null || msg.isNullOrEmpty()) return
        SystemUtils.showToast(Toast.makeText(context, msg, Toast.LENGTH_SHORT))
    }
}
