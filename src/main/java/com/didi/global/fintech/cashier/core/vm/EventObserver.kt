/*
 * Observer that ignores null events and runs the callback only with the non-null content returned
 * by getContentIfNotHandled.
 */
package com.didi.global.fintech.cashier.core.vm

import androidx.lifecycle.Observer

class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>?) {
        value?.getContentIfNotHandled()?.let {
            onEventUnhandledContent(it)
        }
    }
}
