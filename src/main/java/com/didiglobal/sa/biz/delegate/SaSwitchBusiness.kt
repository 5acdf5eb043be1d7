/*
 * Handles business switch requests by posting a SwitchTypeEvent, carrying the group type, link and
 * extra bundle, on the default EventBus. Links that use the common H5 scheme and carry
 * forceLogin=1 are held back while the user is logged out. In that case a one-shot login listener
 * is registered, the login page is opened, and the event is posted only after a successful login.
 * Cancelling the login drops the request.
 */
package com.didiglobal.sa.biz.delegate

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.didi.sdk.app.ActivityLifecycleManager
import com.didi.sdk.app.SuperAppBusinessManager
import com.didi.sdk.app.business.ISaSwitchBusiness
import com.didi.sdk.events.SwitchTypeEvent
import com.didi.unifylogin.api.OneLoginFacade
import com.didi.unifylogin.listener.LoginListeners
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import org.greenrobot.eventbus.EventBus

@ServiceProvider(ISaSwitchBusiness::class)
class SaSwitchBusiness : ISaSwitchBusiness {

    override fun switch(groupType: String, link: String, bundle: Bundle?) {
        if (requiresLogin(link) && !OneLoginFacade.getStore().isLoginNow) {
            // 检测登录
            val activity = ActivityLifecycleManager.getInstance().currentActivity ?: return
            OneLoginFacade.getFunction().addLoginListener(object : LoginListeners.LoginListener {
                override fun onSuccess(activity: Activity?, s: String?) {
                    // The listener removes itself on success and on cancel, so a later, unrelated
                    // login does not replay this switch.
                    OneLoginFacade.getFunction().removeLoginListener(this)
                    postSwitchEvent(groupType, link, bundle)
                }

                override fun onCancel() {
                    OneLoginFacade.getFunction().removeLoginListener(this)
                }
            })
            OneLoginFacade.getAction().go2Login(activity)
        } else {
            postSwitchEvent(groupType, link, bundle)
        }
    }

    private fun requiresLogin(url: String): Boolean {
        if (!url.startsWith(SuperAppBusinessManager.COMMON_H5_SCHEME)) {
            return false
        }
        // Only the exact string "1" counts: a scheme-prefixed link ending in ?forceLogin=1 needs
        // login, while forceLogin=true or a missing parameter does not.
        return if ("1" == Uri.parse(url).getQueryParameter("forceLogin")) true else false
    }

    private fun postSwitchEvent(type: String, scheme: String, extraBundle: Bundle?) {
        val event = SwitchTypeEvent(type)
        event.scheme = scheme
        event.extraBundle = extraBundle
        EventBus.getDefault().post(event)
    }

}
