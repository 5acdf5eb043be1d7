package com.didichuxing.apollo.sdk;

import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Apollo remote-config SDK. The toggles and their params come from the settings
 * file that ships with the program, {@code apollo_toggles.json} on the class path:
 * {@code {"name": {"allow": true, "params": {"key": value}}}}. A missing toggle is off.
 */
public final class Apollo {

    private static Map<String, JSONObject> toggles;
    private static final List<OnToggleStateChangeListener> STATE_LISTENERS = new ArrayList<>();

    private Apollo() {
    }

    /** Whether the SDK has started fetching from its server: the stand-in never does. */
    public static boolean isStared() {
        return false;
    }

    /** The toggles come from the settings file, so the cache is loaded at once. */
    public static void addCacheLoadedListener(OnCacheLoadedListener listener) {
        settings();
        listener.onCacheAlreadyLoaded();
    }

    /** Kept; no server changes the settings file's toggles during a run. */
    public static synchronized void addToggleStateChangeListener(OnToggleStateChangeListener listener) {
        STATE_LISTENERS.add(listener);
    }

    public static IToggle getToggle(String name) {
        return getToggle(name, false);
    }

    /** A toggle that the settings don't name is allowed as {@code defaultAllow} says. */
    public static IToggle getToggle(String name, boolean defaultAllow) {
        JSONObject json = settings().get(name);
        if (json == null) {
            return new Toggle(name, defaultAllow, new JSONObject());
        }
        JSONObject params = json.optJSONObject("params");
        return new Toggle(name, json.optBoolean("allow", false), params == null ? new JSONObject() : params);
    }

    private static synchronized Map<String, JSONObject> settings() {
        if (toggles == null) {
            Map<String, JSONObject> map = new HashMap<>();
            try (InputStream in = Apollo.class.getClassLoader().getResourceAsStream("apollo_toggles.json")) {
                if (in != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    JSONObject all = new JSONObject(out.toString("UTF-8"));
                    for (java.util.Iterator<String> it = all.keys(); it.hasNext(); ) {
                        String key = it.next();
                        JSONObject toggle = all.optJSONObject(key);
                        if (toggle != null) {
                            map.put(key, toggle);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            toggles = map;
        }
        return toggles;
    }

    private static final class Toggle implements IToggle, IExperiment {
        private final String name;
        private final boolean allow;
        private final JSONObject params;

        Toggle(String name, boolean allow, JSONObject params) {
            this.name = name;
            this.allow = allow;
            this.params = params;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean allow() {
            return allow;
        }

        @Override
        public IExperiment getExperiment() {
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> T getParam(String key, T defaultValue) {
            Object value = params.opt(key);
            if (value == null || value == JSONObject.NULL) {
                return defaultValue;
            }
            try {
                if (defaultValue == null || defaultValue instanceof String) {
                    return (T) (defaultValue instanceof String ? String.valueOf(value) : value);
                }
                if (defaultValue instanceof Boolean) {
                    return (T) (value instanceof Boolean ? value : Boolean.valueOf(String.valueOf(value)));
                }
                double number = value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
                if (defaultValue instanceof Integer) {
                    return (T) Integer.valueOf((int) number);
                }
                if (defaultValue instanceof Long) {
                    return (T) Long.valueOf((long) number);
                }
                if (defaultValue instanceof Float) {
                    return (T) Float.valueOf((float) number);
                }
                if (defaultValue instanceof Double) {
                    return (T) Double.valueOf(number);
                }
            } catch (RuntimeException e) {
                return defaultValue;
            }
            return defaultValue;
        }

        @Override
        public String getStringParam(String key, String defaultValue) {
            return getParam(key, defaultValue);
        }

        @Override
        public int getIntParam(String key, int defaultValue) {
            return getParam(key, defaultValue);
        }
    }
}
