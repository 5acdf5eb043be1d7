package com.didi.payment.wallet_ui.dialog

import android.app.Activity
import android.app.Dialog
import com.didi.payment.wallet_ui.wheel.OptionLinkWheelBuilder
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window

/** The wallet's dialogs: a drawer from the bottom, or an operation popup in the middle. */
class WalletDialog(context: Context, private val drawer: Boolean, private val fullScreen: Boolean) : Dialog(context) {

    constructor(context: Context) : this(context, true, false)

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

        /** An empty drawer; cancelable says whether back and a tap outside close it. */
        @JvmStatic
        fun createDrawer(activity: Activity, cancelable: Boolean): WalletDialog =
            WalletDialog(activity).apply {
                setCancelable(cancelable)
                setCanceledOnTouchOutside(cancelable)
            }

        /** A drawer with the builder's title, text and buttons. */
        @JvmStatic
        fun configDrawer(activity: Activity, builder: WalletDrawerContent.Builder, cancelable: Boolean, closeIcon: Boolean): WalletDialog =
            createDrawer(activity, cancelable).apply { setContentView(builder.setShowClose(closeIcon).build(activity)) }

        /** The same drawer, with its dismiss listener and the dim behind it (0 keeps the theme's). */
        @JvmStatic
        fun configDrawer(activity: Activity, builder: WalletDrawerContent.Builder, cancelable: Boolean, closeIcon: Boolean,
                         dismissListener: DialogInterface.OnDismissListener?, dimAmount: Float): WalletDialog =
            configDrawer(activity, builder, cancelable, closeIcon).apply {
                setOnDismissListener(dismissListener)
                if (dimAmount > 0f) window?.setDimAmount(dimAmount)
            }

        /** A drawer with the builder's linked wheels and its cancel and confirm buttons. */
        @JvmStatic
        fun configLinkageOptionWheel(context: Context, builder: OptionLinkWheelBuilder): WalletDialog =
            WalletDialog(context).apply { setContentView(builder.build(context, this)) }

        @JvmStatic
        fun createOperation(context: Context, canceledOnTouchOutside: Boolean = true): WalletDialog =
            WalletDialog(context, false, false).apply { setCanceledOnTouchOutside(canceledOnTouchOutside) }
    }
}
