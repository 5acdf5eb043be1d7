package com.didiglobal.sa.biz.component.homefeed.track

import com.didiglobal.omegasdkadapter.OmegaSDKAdapter
import com.google.gson.JsonObject

/** Telemetry of the home feed's cards. */
object FeedTrack {
    /** Sends the event with the card's log data and the custom values (these win on a clash). */
    fun trackCardClick(eventId: String, logData: JsonObject?, customInfo: Map<String, Any?>?) {
        val attrs = HashMap<String, Any?>()
        logData?.entrySet()?.forEach { (key, value) ->
            attrs[key] = if (value.isJsonPrimitive) value.asString else value.toString()
        }
        customInfo?.let { attrs.putAll(it) }
        OmegaSDKAdapter.trackEvent(eventId, attrs)
    }
}
