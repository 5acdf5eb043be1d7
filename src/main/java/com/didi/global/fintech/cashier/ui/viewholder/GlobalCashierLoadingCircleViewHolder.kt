/*
 * Drives a circular loading indicator in the cashier list: initView fetches the CircleLoadingView
 * from the layout that layout() names, and updatePercent then pushes a progress value and a text
 * label onto it, so initView must run before any update.
 */
package com.didi.global.fintech.cashier.ui.viewholder

import android.content.Context
import android.view.ViewGroup
import com.didi.global.fintech.cashier.ui.IGlobalCashierLoadingCircleViewHolder
import com.didi.global.fintech.cashier.ui.kts.content
import com.didi.payment.base.widget.CircleLoadingView

class GlobalCashierLoadingCircleViewHolder(context: Context, parent: ViewGroup) : 
        GlobalCashierBaseViewHolder(context, parent), IGlobalCashierLoadingCircleViewHolder {

    /**
     * Assigned in initView, when the holder is built.
     */
    lateinit var circle: CircleLoadingView

    override fun initView() {
        super.initView()
        // The cast throws ClassCastException if the view under this id is not a CircleLoadingView.
        circle = getView(R.id.global_cashier_circle_loading) as CircleLoadingView
    }

    override fun updatePercent(percent: Double, content: String) {
        circle.setProgress(percent)
        circle.content(content)
    }

    override fun layout(): Int {
        return R.layout.gcashier_item_circle_loading_layout
    }

    companion object {
        fun newInstance(context: Context, parent: ViewGroup) = 
            GlobalCashierLoadingCircleViewHolder(context, parent)
    }
}
