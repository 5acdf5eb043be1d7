/*
 * Sends the departure multi-card's search-click event to the telemetry adapter, tagged with the
 * request's trace id.
 */
package com.didi.map.global.component.departure.util;

import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;

import java.util.HashMap;
import java.util.Map;

/** Telemetry of the departure cards. */
public final class DepartureOmegaUtils {
    private DepartureOmegaUtils() {
    }

    public static void trackMultiCardClickSearch(String traceId) {
        Map<String, Object> attrs = new HashMap<>();
        // A null trace id is sent as an empty string.
        attrs.put("trace_id", traceId == null ? "" : traceId);
        OmegaSDKAdapter.trackEvent("map_departure_multicard_search_ck", attrs);
    }
}
