package com.didi.global.fintech.cashier.core.vm

/**
 * A LiveData value that is handled once: the first getContentIfNotHandled returns it, later calls
 * return null.
 */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent(): T = content
}
