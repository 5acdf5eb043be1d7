package com.didi.global.fintech.cashier.ui.omega

import com.didiglobal.omegasdkadapter.OmegaSDKAdapter

/** One telemetry event, built param by param and then sent. */
class CashierOmegaUtils(private val eventId: String) {
    private val params = HashMap<String, Any?>()

    fun addParam(key: String, value: Any?): CashierOmegaUtils {
        params[key] = value
        return this
    }

    fun send() {
        OmegaSDKAdapter.trackEvent(eventId, params)
    }
}
