/*
 * Shows a full-screen tutorial dialog and reports how the user left it: showInstance builds it
 * with an optional callback, initView wires two buttons, and each tap passes a code to the
 * callback before dismissing.
 */
package com.didi.global.fintech.cashier.pix.dialog

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.didi.global.fintech.cashier.ui.dialog.GlobalCashierBaseAlertDialog
import com.didi.global.fintech.cashier.ui.kts.click

/**
 * 支付教程引导
 */
class GlobalCashierPixTutorialView(
    val listener: ((Int) -> Unit)?,
) : GlobalCashierBaseAlertDialog() {

    lateinit var btnKnown: View
    lateinit var btnBack: View

    override fun initView(view: View) {
        // The double-bang throws if the layout lacks either view, so btn_known and iv_back must
        // stay in this layout.
        btnKnown = view.findViewById(R.id.btn_known)!!
        btnBack = view.findViewById(R.id.iv_back)!!

        btnBack.click {
            // Back reports 1 and the known button reports 2; with a null listener the tap only
            // dismisses.
            listener?.invoke(1)
            dismissAllowingStateLoss()
        }

        btnKnown.click {
            listener?.invoke(2)
            dismissAllowingStateLoss()
        }
    }

    override fun layout(): Int = R.layout.global_pix_tutorial_view

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), theme)
    }

    override fun onStart() {
        super.onStart()
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        // The dialog window exists by onStart, and MATCH_PARENT on both sides makes it cover the
        // screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun getTheme(): Int = R.style.GlobalPixTutorialViewStyle

    override fun initData() {

    }

    companion object {
        fun showInstance(activity: FragmentActivity, listener: ((Int) -> Unit)?) {
            val dialog = GlobalCashierPixTutorialView(listener)
            // Each call adds a new instance tagged with the class's simple name.
            dialog.show(activity.supportFragmentManager,
                GlobalCashierPixTutorialView::class.java.simpleName)
        }
    }
}
