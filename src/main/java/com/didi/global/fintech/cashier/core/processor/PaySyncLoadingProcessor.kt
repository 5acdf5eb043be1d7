/*
 * Shows and hides a blocking progress dialog for the sync cashier. showLoading does nothing while
 * a dialog is already up, and dismissLoading can be called any number of times.
 */
package com.didi.global.fintech.cashier.core.processor

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.didi.global.fintech.cashier.core.api.ICashierOperateProcessor

/**
 * The sync cashier's loading: a dialog that can't be cancelled, on the page's activity.
 */
class PaySyncLoadingProcessor(private val context: Context, private val lifecycleOwner: LifecycleOwner) :
    ICashierOperateProcessor {
    private var dialog: Dialog? = null

    val isLoading: Boolean
        get() = dialog?.isShowing == true

    override fun showLoading() {
        if (isLoading) {
            return
        }
        // A Dialog needs a window-capable context, so the fragment's activity is preferred, with
        // the given context as the fallback.
        val host = (lifecycleOwner as? Fragment)?.activity ?: context
        dialog = Dialog(host).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(false)
            setContentView(ProgressBar(host))
            show()
        }
    }

    override fun dismissLoading() {
        dialog?.dismiss()
        dialog = null
    }
}
