package com.didiglobal.lambo.trace.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Helpers of the trace SDK: null-free attribute maps, JSON text for reports, and whether the app
 * is in the foreground (counted from the activity lifecycle once init has run).
 */
public final class LamboUtils {

    private static final AtomicInteger startedActivities = new AtomicInteger();
    private static volatile boolean initialized;

    private LamboUtils() {
    }

    public static void init(Application application) {
        if (initialized || application == null) {
            return;
        }
        initialized = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities.incrementAndGet();
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities.decrementAndGet();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** True while an activity of the app is started. */
    public static boolean isAppForeground() {
        return startedActivities.get() > 0;
    }

    /** A copy without the entries whose key or value is null; an empty map for null. */
    public static Map<String, Object> deleteNullValue(Map<String, Object> map) {
        Map<String, Object> result = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, Object> e : map.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    result.put(e.getKey(), e.getValue());
                }
            }
        }
        return result;
    }

    /** The map as a JSON object text ("{}" for null); nested maps and lists become JSON too. */
    public static String map2Json(Map<String, ?> map) {
        return map == null ? "{}" : toJsonObject(map).toString();
    }

    public static String list2Json(List<String> list) {
        return list == null ? "[]" : new JSONArray(list).toString();
    }

    /** A JSON object text as a map; an empty map when the text is not one. */
    public static Map<String, Object> json2Map(String json) {
        Map<String, Object> result = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                result.put(key, object.get(key));
            }
        } catch (JSONException | NullPointerException e) {
            result.clear();
        }
        return result;
    }

    private static JSONObject toJsonObject(Map<?, ?> map) {
        JSONObject object = new JSONObject();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            if (e.getKey() == null) {
                continue;
            }
            try {
                object.put(String.valueOf(e.getKey()), toJsonValue(e.getValue()));
            } catch (JSONException ignored) {
                // a NaN or infinite number is left out
            }
        }
        return object;
    }

    private static Object toJsonValue(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof Map) {
            return toJsonObject((Map<?, ?>) value);
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        return value;
    }
}
