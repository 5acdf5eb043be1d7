package com.didi.payment.base.tracker

import com.didiglobal.omegasdkadapter.OmegaSDKAdapter

/** The payment code's tracking: events go to the telemetry (Omega). */
object FinOmegaSDK {

    @JvmStatic
    fun trackEvent(eventId: String) {
        OmegaSDKAdapter.trackEvent(eventId)
    }

    @JvmStatic
    fun trackEvent(eventId: String, params: Map<String, Any?>?) {
        OmegaSDKAdapter.trackEvent(eventId, params)
    }

    @JvmStatic
    fun trackEvent(eventId: String, key: String, value: Any?) {
        OmegaSDKAdapter.trackEvent(eventId, hashMapOf(key to value))
    }
}
