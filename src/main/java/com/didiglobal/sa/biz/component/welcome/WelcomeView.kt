/*
 * Provides the welcome bar view, inflated with its vWaterBar sized to the status bar height and
 * starting fully transparent; changeColorByPos then raises its alpha with scroll distance, capped
 * at 0.85.
 */
package com.didiglobal.sa.biz.component.welcome

import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.didi.component.never.core.IView
import com.didi.global.globaluikit.utils.UiUtils
import com.didi.sdk.app.DIDIApplication
import com.didi.unifiedPay.util.UIUtils

class WelcomeView : IView<WelcomePresenter> {

    private val scrollThreshold: Int = UiUtils.dip2px(DIDIApplication.getAppContext(), 15.0F)

    private var rootView: View? = null

    override fun getView(): View {
        val appContext = DIDIApplication.getAppContext()
        LayoutInflater.from(appContext).inflate(R.layout.sa_component_welcome, null, false)
            .apply { this@WelcomeView.rootView = this }.apply {
                (this?.findViewById<View>(R.id.vWaterBar)?.layoutParams as ConstraintLayout.LayoutParams).height =
                    UIUtils.getStatusBarHeight(appContext)
            }

        // Starts invisible so the bar only appears once the list has scrolled.
        this.rootView?.alpha = 0f
        return rootView!!
    }

    override fun setPresenter(presenter: WelcomePresenter?) {


    }


    //根据滑动位置改变颜色
    fun changeColorByPos(scrollY: Int?) {
        // A null position leaves the alpha unchanged.
        if (scrollY == null) return

        // 最大透明度 0.85
        // 渐变距离为 scrollThreshold 像素
        if (scrollY < scrollThreshold) {
            // Linear ramp: with a 45 px threshold, scrollY 30 gives 30 / 45 * 0.85 ≈ 0.57.
            rootView?.alpha = scrollY * 1f / scrollThreshold * 0.85f
        } else {
            rootView?.alpha = 0.85f
        }
    }
}
