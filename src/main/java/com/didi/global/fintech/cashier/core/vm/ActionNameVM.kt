/*
 * Stores an action name for a single read; null becomes empty, and reading clears it.
 */
package com.didi.global.fintech.cashier.core.vm

import androidx.lifecycle.ViewModel

class ActionNameVM : ViewModel() {

    private var action = ""

    fun set(actionName: String?) {
        action = actionName ?: ""
    }

    fun getAndReset(): String {
        return action.also { action = "" }
    }


}
