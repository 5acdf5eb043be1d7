/*
 * Passes an event id and its attributes straight to the Omega SDK adapter, holding no state of its
 * own.
 */
package com.didi.sdk.util;

import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;

import java.util.Map;

/** Telemetry events of the shared pages. */
public final class GlobalOmegaUtils {
    private GlobalOmegaUtils() {
    }

    public static void trackEvent(String eventId, Map<String, ?> attrs) {
        OmegaSDKAdapter.trackEvent(eventId, attrs);
    }
}
