package com.didichuxing.mas.sdk.quality.init;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Stand-in for the MAS quality SDK (APM telemetry): accepts custom events and keeps the last ones
 * in memory, each as "type|key|value".
 */
public final class MASSDK {

    private static final LinkedList<String> EVENTS = new LinkedList<>();

    private MASSDK() {
    }

    public static void addCustomEvent(String type, String key, String value, boolean immediately) {
        synchronized (EVENTS) {
            EVENTS.add(type + "|" + key + "|" + value);
            if (EVENTS.size() > 500) {
                EVENTS.removeFirst();
            }
        }
    }

    public static List<String> getCustomEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
