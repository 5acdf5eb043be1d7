/*
 * Counts started activities across the whole app to notice when it leaves the foreground. The
 * first setBackgroundListener call registers the callbacks on the application; later calls only
 * swap the listener. The listener is a single slot, so a new one replaces the old.
 */
package com.didi.payment.kycservicecenter.service

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.didi.payment.base.exts.ApplicationContextProvider

/**
 * Tells the KYC flow's one listener when the app goes to the background: when its last started
 * screen stops.
 */
object KycLifecycleListener : Application.ActivityLifecycleCallbacks {
    private var listener: KycBackgroundListener? = null
    private var started = 0
    private var registered = false

    fun setBackgroundListener(l: KycBackgroundListener) {
        listener = l
        // No call here unregisters the callbacks; removeBackgroundListener only empties the slot,
        // so counting goes on.
        if (!registered) {
            (ApplicationContextProvider.getContext() as? Application)?.registerActivityLifecycleCallbacks(this)
            registered = true
        }
    }

    fun removeBackgroundListener() {
        listener = null
    }

    override fun onActivityStarted(activity: Activity) {
        started++
    }

    override fun onActivityStopped(activity: Activity) {
        // Example: two screens started, one stops and the count is 1, so no call; the other stops,
        // the count reaches 0 and the listener hears onAppBackground.
        started--
        if (started <= 0) {
            started = 0
            listener?.onAppBackground()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
