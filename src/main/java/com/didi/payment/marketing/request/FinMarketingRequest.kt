/*
 * Posts which marketing counters were shown or closed. The body merges the caller's params with
 * the counters' ids and the action's value, and the server's answer is ignored.
 */
package com.didi.payment.marketing.request

import android.content.Context
import com.didi.payment.marketing.model.CounterData
import com.didi.payment.commonsdk.net.WBaseNetModel

/** Reports marketing counters to the marketing server. */
class FinMarketingRequest(private val context: Context?) {

    fun notifyRecord(counters: List<CounterData>?, params: Map<String, Any>?, action: EventAction = EventAction.Show) {
        if (counters.isNullOrEmpty()) return
        val body = HashMap<String, Any?>(params ?: emptyMap())
        // Counters without an id are dropped. A list made only of such counters is still sent, as
        // an empty list.
        body["counters"] = counters.mapNotNull { it.counterId }
        body["action"] = action.value
        WBaseNetModel.call("marketing/record", body) { _, _ -> }
    }
}
