package com.didi.payment.pix.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.didi.payment.base.widget.DoubleCheckOnClickListener
import com.didi.payment.pix.R
import com.didi.payment.wallet_ui.WalletToast

/** Sets a click action that a double tap runs once. */
fun View.click(action: (View) -> Unit) {
    setOnClickListener(object : DoubleCheckOnClickListener() {
        override fun doClick(v: View?) {
            action(v ?: this@click)
        }
    })
}

/** Copies a Pix key to the clipboard and says so. */
fun copyPix(activity: Activity, value: String?) {
    if (value.isNullOrEmpty()) return
    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("pix", value))
    WalletToast.toastSuccess(activity, activity.getString(R.string.pix_copied))
}
