/*
 * Supplies the home tab, registered as tab_home, as a new SuperAppMainFragment on each call.
 * Tapping the tab always allows the switch, after first publishing a scroll-to-top event for the
 * home panel.
 */
package com.didiglobal.sa.biz.delegate

import androidx.fragment.app.Fragment
import com.didi.component.never.core.event.BaseEventPublisher
import com.didi.sdk.app.business.ISaTabDelegate
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import com.didiglobal.sa.biz.fragment.SuperAppMainFragment

@ServiceProvider(value = [ISaTabDelegate::class], alias = "tab_home")
class SaTabMainDelegate : ISaTabDelegate {

    override fun getFragment(): Fragment {
        return SuperAppMainFragment()
    }

    override fun canSwitch(): Boolean {
        // 点击首页tab，将滚动位置滚动到顶部。
        BaseEventPublisher.getPublisher().publishSync("event_home_panel_scroll_top", null)
        return true
    }

}
