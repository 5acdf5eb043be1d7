package com.didi.payment.base.screenshot

import android.content.Context

/**
 * Screenshot watching of the wallet pages. Watching needs the storage permission and a device
 * that takes screenshots; this records only which screens asked for it.
 */
object ScreenShotListenManager {
    private val observers = mutableListOf<String>()

    @JvmStatic
    fun registerPermissionObserver(context: Context?) {
        context?.let { observers.add(it.javaClass.name) }
    }
}
