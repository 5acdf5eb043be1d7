package com.didi.map.google.util;

import com.didi.common.map.model.LatLng;
import com.didi.map.global.model.omega.GlobalOmegaTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Records each change of the shown ETA and distance and reports them together. */
public class EtaEdaChangeTracker {
    private final List<String> changes = new ArrayList<>();

    /** One change: ETA (min), distance (m), whether predicted, whether the route just changed. */
    public synchronized void record(int eta, int eda, boolean simulate, boolean routeChanged, LatLng passenger, boolean arrived) {
        changes.add(System.currentTimeMillis() / 1000 + "," + eta + "," + eda + "," + (simulate ? 1 : 0) + ","
                + (routeChanged ? 1 : 0) + "," + (arrived ? 1 : 0));
    }

    /** Reports the changes recorded since the last report, if any, and starts again. */
    public synchronized void doOmega(String orderId, String productId, int orderState, boolean arrived, String countryId, LatLng passenger) {
        if (changes.isEmpty()) {
            return;
        }
        HashMap<String, Object> p = new HashMap<>();
        p.put("order_id", orderId);
        p.put("product_id", productId);
        p.put("order_state", orderState);
        p.put("is_arrived", arrived ? 1 : 0);
        p.put("country_id", countryId);
        p.put("changes", String.join(";", changes));
        if (passenger != null) {
            p.put("pax_lat", passenger.latitude);
            p.put("pax_lng", passenger.longitude);
        }
        GlobalOmegaTracker.trackEvent("map_pax_eta_eda_change", p);
        changes.clear();
    }
}
