/*
 * Posts tasks to the main thread's looper through one shared Handler.
 */
package com.didi.payment.base.utils

import android.os.Handler
import android.os.Looper

object WalletExecutors {
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun postToMain(task: Runnable) {
        main.post(task)
    }
}
