package com.didi.payment.wallet_ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window

/** The wallet's dialogs: a drawer from the bottom, or an operation popup in the middle. */
class WalletDialog(context: Context, private val drawer: Boolean, private val fullScreen: Boolean) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            setBackgroundDrawable(ColorDrawable(if (drawer) Color.WHITE else Color.TRANSPARENT))
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                if (fullScreen) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setGravity(if (drawer) Gravity.BOTTOM else Gravity.CENTER)
        }
    }

    companion object {
        @JvmStatic
        fun createDrawer(context: Context, isFullScreen: Boolean = false, canceledOnTouchOutside: Boolean = true): WalletDialog =
            WalletDialog(context, true, isFullScreen).apply { setCanceledOnTouchOutside(canceledOnTouchOutside) }

        @JvmStatic
        fun createOperation(context: Context, canceledOnTouchOutside: Boolean = true): WalletDialog =
            WalletDialog(context, false, false).apply { setCanceledOnTouchOutside(canceledOnTouchOutside) }
    }
}
