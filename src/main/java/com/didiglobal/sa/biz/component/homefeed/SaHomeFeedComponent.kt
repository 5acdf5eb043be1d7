/*
 * Registered under the component type "sa_home_feed". The framework gets its view and presenter
 * from it: a SaHomeFeedView on the params' context and a SaHomeFeedPresenter built from the same
 * params.
 */
package com.didiglobal.sa.biz.component.homefeed

import android.view.ViewGroup

import com.didi.component.never.base.BaseComponent
import com.didi.component.never.core.ComponentParams
import com.didi.component_processor.annonation.ComponentName

/** The home feed: the cards of the template "sa_home_feed" in a two-column list. */
@ComponentName(type = "sa_home_feed")
class SaHomeFeedComponent : BaseComponent<SaHomeFeedView, SaHomeFeedPresenter>() {
    override fun onCreateView(params: ComponentParams, viewGroup: ViewGroup?): SaHomeFeedView {
        return SaHomeFeedView(params.context)
    }

    override fun onCreatePresenter(params: ComponentParams): SaHomeFeedPresenter {
        return SaHomeFeedPresenter(params)
    }
}
