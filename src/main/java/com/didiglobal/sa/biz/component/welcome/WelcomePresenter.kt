/*
 * Links panel list scrolling to the welcome view: between onAdd and onRemove a listener registered
 * with PanelAnimatorMgr forwards each scroll value to changeColorByPos.
 */
package com.didiglobal.sa.biz.component.welcome

import android.os.Bundle

import com.didi.component.never.core.ComponentParams
import com.didi.component.never.core.ComponentPresenterImpl
import com.didiglobal.sa.biz.component.sapanel.PanelAnimatorMgr

class WelcomePresenter(params: ComponentParams) : ComponentPresenterImpl<WelcomeView>(params) {

    override fun onAdd(arguments: Bundle?) {
        super.onAdd(arguments)
        PanelAnimatorMgr.addRvScrollListener(scrollListener)
    }

    override fun onRemove() {
        super.onRemove()
        PanelAnimatorMgr.removeRvScrollListener(scrollListener)
    }


    /**
     * Created once per presenter, so onRemove unregisters the same instance that onAdd registered.
     */
    private val scrollListener = PanelAnimatorMgr.RvScrollingListener {
        mView.changeColorByPos(it)
    }
}
