/*
 * Runs queued actions one per executeNext call, oldest first, and sends the given result to
 * callback once the queue is empty.
 */
package com.didiglobal.pay.rcv.util

class RCVEventSequence(val callback:(RCVEventResult) -> Unit) {

    private class Event(val action: () -> Unit)
    private val events: MutableList<Event> = mutableListOf()

    fun addEvent(action: () -> Unit) {
        events.add(Event(action))
    }

    fun executeNext(result:RCVEventResult = RCVEventResult.SUCCESS(null)) {
        // Data-class equality means only a CANCEL whose str is null matches here; it drops every
        // queued action and reports a fresh CANCEL.
        if (result == RCVEventResult.CANCEL()) {
            events.clear()
            callback.invoke(RCVEventResult.CANCEL())
        } else {
            if (events.isNotEmpty()) {
                events.first().action.invoke()
                events.removeFirst()
            } else {
                callback.invoke(result)
            }
        }
    }

    /**
     * Reports straight to callback without clearing the queue; onClean is the separate call that
     * drops the remaining events.
     */
    fun onFailure(failure: RCVEventResult.FAILURE = RCVEventResult.FAILURE(null, null)){
        callback.invoke(failure)
    }

    fun onLimit(limit: RCVEventResult.LIMIT){
        callback.invoke(limit)
    }

    fun onCancel(){
        callback.invoke(RCVEventResult.CANCEL())
    }

    fun onClean(){
        events.clear()
    }
}
