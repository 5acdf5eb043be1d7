/*
 * Supplies the activity tab, registered as tab_activity. Each call builds a new
 * SuperAppActivityFragment, and the tab may be switched to only when the user is logged in.
 */
package com.didiglobal.sa.biz.delegate

import androidx.fragment.app.Fragment
import com.didi.sdk.app.business.ISaTabDelegate
import com.didi.sdk.nation.NationTypeUtil
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import com.didiglobal.sa.biz.fragment.SuperAppActivityFragment

@ServiceProvider(value = [ISaTabDelegate::class], alias = "tab_activity")
class SaTabActivityDelegate : ISaTabDelegate {

    override fun getFragment(): Fragment {
        return SuperAppActivityFragment()
    }

    /**
     * 切换tab前判断是否登录，未登录则去登录
     */
    override fun canSwitch(): Boolean {
        if (!isUserLoggedIn()) {
            NationTypeUtil.getNationComponentData().loginAction.go2Login()
        }
        // Login state is read again rather than reused, so the result reflects whatever state
        // holds after go2Login has been called.
        return isUserLoggedIn()
    }

    private fun isUserLoggedIn(): Boolean {
        return NationTypeUtil.getNationComponentData().loginInfo.isLoginNow
    }

}
