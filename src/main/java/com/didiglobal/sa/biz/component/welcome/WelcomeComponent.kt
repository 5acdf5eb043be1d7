/*
 * Registers the COMPONENT_WELCOME component, whose two factory methods build a new WelcomeView,
 * ignoring the params and parent group, and a WelcomePresenter that receives the params.
 */
package com.didiglobal.sa.biz.component.welcome

import android.view.ViewGroup

import com.didi.component.never.base.BaseComponent
import com.didi.component.never.core.ComponentParams
import com.didi.component_processor.annonation.ComponentName

@ComponentName(type = "COMPONENT_WELCOME")
class WelcomeComponent : BaseComponent<WelcomeView, WelcomePresenter>() {
    override fun onCreateView(params: ComponentParams, viewGroup: ViewGroup?): WelcomeView {

        return WelcomeView()
    }

    override fun onCreatePresenter(params: ComponentParams): WelcomePresenter {

        return WelcomePresenter(params)
    }

}
