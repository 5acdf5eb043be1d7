/*
 * Passes the payment SDK's telemetry events, by id and attributes, straight to OmegaSDKAdapter
 * with nothing added.
 */
package com.didi.unifiedPay.util;

import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;

import java.util.Map;

/** The payment SDK's telemetry events. */
public final class OmegaUtils {
    private OmegaUtils() {
    }

    public static void trackEvent(String eventId, Map<String, Object> attrs) {
        OmegaSDKAdapter.trackEvent(eventId, attrs);
    }
}
