/*
 * Implements every Application.ActivityLifecycleCallbacks method with an empty body and holds no
 * state, so registering it changes no behaviour.
 */
package com.didiglobal.arch.sdk.statusmonitor.monitors

import android.app.Activity
import android.app.Application
import android.os.Bundle

class AppLifecycleMonitor : Application.ActivityLifecycleCallbacks {
  override fun onActivityPaused(p0: Activity) {
  }

  override fun onActivityStarted(p0: Activity) {
  }

  override fun onActivityStopped(p0: Activity) {
  }

  override fun onActivityCreated(p0: Activity, p1: Bundle?) {
  }

  override fun onActivityResumed(p0: Activity) {
  }

  override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {
  }

  override fun onActivityDestroyed(p0: Activity) {
  }
}
