/*
 * Subclasses supply a layout resource and two hooks. The layout is inflated without being attached
 * to the container. Once the view exists, initView runs before initData, so initData can use the
 * views bound in initView.
 */
package com.didi.global.fintech.cashier.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/** Base of the cashier's full dialogs: inflates layout(), then initView and initData. */
abstract class GlobalCashierBaseAlertDialog : DialogFragment() {
    abstract fun layout(): Int
    abstract fun initView(view: View)
    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layout(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
    }
}
