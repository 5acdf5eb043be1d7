package com.didi.payment.base.tracker

/** Collects the params of one resource event, then sends it. */
class FinResOmegaUtils(private val eventId: String) {
    private val params = mutableMapOf<String, Any?>()

    fun addParam(key: String, value: Any?): FinResOmegaUtils = apply { params[key] = value }

    fun addParamAll(map: Map<String, Any?>?): FinResOmegaUtils = apply { map?.let { params.putAll(it) } }

    fun send() {
        FinOmegaSDK.trackEvent(eventId, params)
    }
}
