package com.didi.map.global.sctx;

import android.content.Context;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * Trip sharing's settings from remote config: the route service, the motion prediction and its
 * limits, the traffic-event services. Each falls back to its default when its toggle is off.
 */
public class SctxConfigProvider {
    /** The route service: this machine, where the server replacement serves its path. */
    public static final String DEFAULT_ORA_URL = "http://localhost/ora/order_route";

    private static IToggle toggle(String name) {
        return Apollo.getToggle(name);
    }

    private static <T> T param(String toggle, String key, T def) {
        IToggle t = toggle(toggle);
        return t.allow() ? t.getExperiment().getParam(key, def) : def;
    }

    public String getOraUrl() {
        return param("global_map_sctx_ora_url", "url", DEFAULT_ORA_URL);
    }

    /** Whether the route is asked for by the parallel (request-optimised) provider. */
    public boolean getOraReqOptiEnable() {
        return toggle("global_map_sctx_ora_req_opti").allow();
    }

    /** Whether the car is moved by prediction between two driver points. */
    public boolean getSimulateMotionEnable() {
        return toggle("global_map_sctx_simulate_motion").allow();
    }

    public boolean getSctxPredictionEnable() {
        return toggle("global_map_sctx_prediction").allow();
    }

    /** The prediction's tuning, as its toggle's "params"; null when off. */
    public String getSctxPredictionParams() {
        return param("global_map_sctx_prediction", "params", (String) null);
    }

    /** Metres the prediction may move the car in all. */
    public int getMaxMockDistance(int matchPointType) {
        return param("global_map_sctx_simulate_motion", "max_distance", 500);
    }

    /** Milliseconds the prediction may move the car in all. */
    public long getMaxMockTime(int matchPointType) {
        return param("global_map_sctx_simulate_motion", "max_time", 30000L);
    }

    /** Metres within which no prediction is made (0: no such limit). */
    public int getAllowEndDistance() {
        return param("global_map_sctx_simulate_motion", "end_distance", 0);
    }

    /** Metres left below which no prediction is made. */
    public int getAllowEDA() {
        return param("global_map_sctx_simulate_motion", "eda", 200);
    }

    /** Milliseconds left below which no prediction is made. */
    public long getAllowETA() {
        return param("global_map_sctx_simulate_motion", "eta", 60000L);
    }

    public String getTrafficEventsRequestUrl(Context context) {
        return param("global_map_sctx_traffic_event", "show_url", "");
    }

    public String getTrafficEventVerifyUrl(Context context) {
        return param("global_map_sctx_traffic_event", "verify_url", "");
    }
}
