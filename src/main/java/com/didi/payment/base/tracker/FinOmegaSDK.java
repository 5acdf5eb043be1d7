/*
 * Three trackEvent overloads reach the adapter. The single-pair overload wraps its key and value
 * in a new map and sends it through the map overload.
 */
package com.didi.payment.base.tracker;

import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * The wallet's telemetry calls, handed to the telemetry SDK.
 */
public final class FinOmegaSDK {

    private FinOmegaSDK() {
    }

    public static void trackEvent(String name) {
        OmegaSDKAdapter.trackEvent(name);
    }

    public static void trackEvent(String name, String key, Object value) {
        // A new mutable map each call; a null key is accepted, since HashMap allows one.
        Map<String, Object> attrs = new HashMap<>();
        attrs.put(key, value);
        trackEvent(name, attrs);
    }

    public static void trackEvent(String name, Map<String, ?> attrs) {
        OmegaSDKAdapter.trackEvent(name, attrs);
    }
}
