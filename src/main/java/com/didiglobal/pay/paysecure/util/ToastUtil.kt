/*
 * Both overloads end in WalletToast.toastFail; the resource overload first resolves its text
 * through the context.
 */
package com.didiglobal.pay.paysecure.util

import android.content.Context
import com.didi.payment.wallet_ui.WalletToast

/** The payment-security pages' error toast. */
object ToastUtil {
    fun showError(context: Context, resId: Int) = showError(context, context.getString(resId))

    fun showError(context: Context, msg: String) = WalletToast.toastFail(context, msg)
}
