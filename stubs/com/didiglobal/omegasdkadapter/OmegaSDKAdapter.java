package com.didiglobal.omegasdkadapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Omega telemetry adapter (the analytics backend): accepts events and keeps the
 * last ones in memory, so that a run can see what the program sent.
 */
public final class OmegaSDKAdapter {

    private static final int KEPT = 500;
    private static final LinkedList<Event> EVENTS = new LinkedList<>();
    private static volatile boolean enabled = true;

    private OmegaSDKAdapter() {
    }

    /** One event as sent: its id and a copy of its attributes. */
    public static final class Event {
        public final String eventId;
        public final Map<String, Object> attrs;

        Event(String eventId, Map<String, Object> attrs) {
            this.eventId = eventId;
            this.attrs = attrs;
        }

        @Override
        public String toString() {
            return eventId + " " + attrs;
        }
    }

    public static void init(Context context, boolean enable) {
        enabled = enable;
    }

    public static void trackEvent(String eventId) {
        trackEvent(eventId, null);
    }

    public static void trackEvent(String eventId, Map<String, ?> attrs) {
        if (!enabled || eventId == null) {
            return;
        }
        Map<String, Object> copy = attrs == null ? new HashMap<>() : new HashMap<>(attrs);
        synchronized (EVENTS) {
            EVENTS.add(new Event(eventId, Collections.unmodifiableMap(copy)));
            if (EVENTS.size() > KEPT) {
                EVENTS.removeFirst();
            }
        }
    }

    /** The last events sent, oldest first. */
    public static List<Event> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
