/*
 * A DialogFragment that shows only a centered ProgressBar. Its show and dismiss are guarded, so
 * one instance can be shown and dismissed repeatedly without fragment state errors.
 */
package global.didi.pay.threeds.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * The loading dialog shown while a 3DS method runs; it can't be cancelled by the user.
 */
class GCUI3DSLoadingView : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = false
        return FrameLayout(inflater.context).apply {
            addView(ProgressBar(inflater.context), FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    fun show(manager: FragmentManager) {
        // Skips when the dialog is already added, or after the manager has saved its state, where
        // a plain show would throw.
        if (!isAdded && !manager.isStateSaved) {
            show(manager, TAG)
        }
    }

    override fun dismissAllowingStateLoss() {
        // Dismissing an instance that was never added does nothing.
        if (isAdded) {
            super.dismissAllowingStateLoss()
        }
    }

    companion object {
        const val TAG = "GCUI3DSLoadingView"
    }
}
