/*
 * Forwards a Pix page event to FinOmegaSDK, sending an empty map when params is null.
 */
package com.didi.payment.pix.common

import com.didi.payment.base.tracker.FinOmegaSDK

/**
 * The Pix pages' telemetry.
 */
object WalletPixOmegaUtil {
    @JvmStatic
    fun trace(eventName: String, params: Map<String, *>?) {
        FinOmegaSDK.trackEvent(eventName, params ?: emptyMap<String, Any>())
    }
}
