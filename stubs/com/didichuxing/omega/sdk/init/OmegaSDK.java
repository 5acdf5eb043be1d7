package com.didichuxing.omega.sdk.init;

import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Omega telemetry SDK's entry: events go to {@link OmegaSDKAdapter}, which keeps
 * them; the global values that every event carries are kept here.
 */
public final class OmegaSDK {
    private static final Map<String, Object> GLOBAL_KV = new HashMap<>();

    private OmegaSDK() {
    }

    public static synchronized void putGlobalKV(String key, Object value) {
        GLOBAL_KV.put(key, value);
    }

    public static synchronized Object getGlobalKV(String key) {
        return GLOBAL_KV.get(key);
    }

    public static void trackEvent(String eventId, Map<String, Object> attrs) {
        OmegaSDKAdapter.trackEvent(eventId, attrs);
    }
}
