package com.didi.sdk.monitor;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The public session ids of this run (which start-up features ran), sent along with telemetry.
 */
public class PubSIDManager {
    private static final PubSIDManager instance = new PubSIDManager();
    private final Map<String, Object> pubSID = new LinkedHashMap<>();

    public static PubSIDManager getInstance() {
        return instance;
    }

    public synchronized void setPubSID(String key, int value) {
        pubSID.put(key, value);
    }

    public synchronized void setPubSID(Map<String, Object> values) {
        pubSID.putAll(values);
    }

    public synchronized Map<String, Object> getPubSID() {
        return new HashMap<>(pubSID);
    }
}
