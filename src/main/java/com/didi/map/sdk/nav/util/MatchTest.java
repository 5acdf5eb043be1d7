/*
 * Process-wide singleton that tracks the current order id. setOrderId ignores empty ids and calls
 * persistence() before replacing the id, so persistence runs while the previous id is still set.
 */
package com.didi.map.sdk.nav.util;

import android.text.TextUtils;

import com.map.sdk.nav.libc.common.DMKMatchResult;
import com.map.sdk.nav.libc.common.RouteGuidanceGPSPoint;

import java.util.List;

public class MatchTest {
    private static final boolean debug = false;

    private static final MatchTest INSTANCE = new MatchTest();

    private List<Entry> entries;

    /**
     * Holds the literal text "null" until a non-empty order id arrives.
     */
    private String orderId = "null";

    public static MatchTest Instance() {
        return INSTANCE;
    }

    public void setOrderId(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            persistence();
            this.orderId = orderId;
        }
    }

    public void add(long timestamp, RouteGuidanceGPSPoint gpsPoint, DMKMatchResult result) {
    }

    public void persistence() {
    }

    /**
     * One record pairing a GPS point with its match result and a cost time.
     */
    public static class Entry {
        public long costTime;
        public RouteGuidanceGPSPoint gps;
        public DMKMatchResult matchResult;
    }
}
