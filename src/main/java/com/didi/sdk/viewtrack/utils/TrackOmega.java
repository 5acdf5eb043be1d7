package com.didi.sdk.viewtrack.utils;

import com.didi.sdk.viewtrack.model.BizParams;
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * The view tracker's telemetry events.
 */
public final class TrackOmega {
    private TrackOmega() {
    }

    /** Sends the module's event with the card's log data as its params. */
    public static void omegaTrack(JsonObject logData, BizParams.OmegaModule module) {
        if (module == null || module.eventId == null || module.eventId.isEmpty()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (logData != null) {
            Map<String, Object> data = GsonUtils.singleGson().fromJson(logData,
                    new TypeToken<HashMap<String, Object>>() {}.getType());
            params.putAll(data);
        }
        params.put("event_action", module.eventAction);
        OmegaSDKAdapter.trackEvent(module.eventId, params);
    }

    /** Reports a realtime tracking callback that failed (type 1). */
    public static void trackAdCallback(int type, Map<String, Object> params) {
        Map<String, Object> event = new HashMap<>(params);
        event.put("type", type);
        OmegaSDKAdapter.trackEvent("tech_ad_callback", event);
    }
}
