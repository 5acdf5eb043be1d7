package com.didi.map.google.util;

import com.didi.common.map.model.LatLng;
import com.didi.map.global.model.omega.GlobalOmegaTracker;

import java.util.HashMap;

/** Trip-sharing telemetry events of the passenger side. */
public final class GoogleSyncTripOmegaUtil {
    private GoogleSyncTripOmegaUtil() {
    }

    /** The car jumped to a new route: from where, to where, at which angle. */
    public static void map_pax_car_jump(String orderId, int orderState, boolean arrived, float angle, int lineShown,
                                        LatLng carPoint, long carTimestamp, LatLng routeStart, Long driverTimestamp, int productId) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("order_id", orderId);
        p.put("order_state", orderState);
        p.put("is_arrived", arrived ? 1 : 0);
        p.put("angle", angle);
        p.put("line_shown", lineShown);
        p.put("car_point", GoogleSyncTripLogUtil.getLatLngLogInfo(carPoint));
        p.put("car_time", carTimestamp);
        p.put("route_start", GoogleSyncTripLogUtil.getLatLngLogInfo(routeStart));
        p.put("driver_time", driverTimestamp == null ? 0 : driverTimestamp);
        p.put("product_id", productId);
        GlobalOmegaTracker.trackEvent("map_pax_car_jump", p);
    }

    /** A route was received. */
    public static void com_map_PassengerGetRoute_sw_global(String orderId, long routeId, int orderState, boolean arrived,
                                                           String countryId, String tripId, boolean stopped, int productId, int cause) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("order_id", orderId);
        p.put("route_id", routeId);
        p.put("order_state", orderState);
        p.put("is_arrived", arrived ? 1 : 0);
        p.put("country_id", countryId);
        p.put("trip_id", tripId);
        p.put("is_stopped", stopped ? 1 : 0);
        p.put("product_id", productId);
        p.put("cause", cause);
        GlobalOmegaTracker.trackEvent("com_map_PassengerGetRoute_sw_global", p);
    }
}
