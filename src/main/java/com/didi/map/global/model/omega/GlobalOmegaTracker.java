package com.didi.map.global.model.omega;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The map's telemetry events. The telemetry backend can't be had here: the tracker keeps the last
 * events in memory, each with its parameters, so that a run can see them.
 */
public final class GlobalOmegaTracker {
    private static final int KEEP = 200;
    private static final List<Event> EVENTS = new ArrayList<>();

    /** One event as it was sent. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> params;

        Event(String name, Map<String, Object> params) {
            this.name = name;
            this.params = params;
        }
    }

    private GlobalOmegaTracker() {
    }

    public static void trackEvent(String eventId, Map<String, ?> params) {
        Map<String, Object> copy = new HashMap<>();
        if (params != null) {
            copy.putAll(params);
        }
        synchronized (EVENTS) {
            EVENTS.add(new Event(eventId, copy));
            if (EVENTS.size() > KEEP) {
                EVENTS.remove(0);
            }
        }
    }

    public static void trackEvent(String eventId, Map<String, ?> params, String productId, int tripStep, String orderId) {
        Map<String, Object> all = new HashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        all.put("product_id", productId);
        all.put("trip_step", tripStep);
        all.put("order_id", orderId);
        trackEvent(eventId, all);
    }

    /** The events kept, oldest first. */
    public static List<Event> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
