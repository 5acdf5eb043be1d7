/*
 * Registers the sa_panel_welcome component in category 2, building a new WelcomeMsgView and a
 * WelcomeMsgPresenter that receives the params; the same name is the template key the presenter
 * registers.
 */
package com.didiglobal.sa.biz.component.welcomemsg

import android.view.ViewGroup

import com.didi.component.never.base.BaseComponent
import com.didi.component.never.core.ComponentParams
import com.didi.component_processor.annonation.ComponentName

@ComponentName(type = "sa_panel_welcome", category = 2)
class WelcomeMsgComponent : BaseComponent<WelcomeMsgView, WelcomeMsgPresenter>() {

    override fun onCreateView(params: ComponentParams, viewGroup: ViewGroup?): WelcomeMsgView {
        return WelcomeMsgView()
    }

    override fun onCreatePresenter(params: ComponentParams): WelcomeMsgPresenter {
        return WelcomeMsgPresenter(params)
    }
}
