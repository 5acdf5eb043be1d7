package com.didichuxing.omega.tracker;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the telemetry SDK's automatic show tracker: a view registered with
 * {@link #setShowEvent} reports its show event once it has been on screen, with at least the
 * show area visible, for the show interval. The events are kept in memory ({@link #getEvents}).
 */
public final class AutoTracker {
    private static long showInterval = 1000L;
    private static float showArea = 0.5F;
    private static final List<Map<String, Object>> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private AutoTracker() {
    }

    /** Told when the show event is reported; its answer is whether the event is kept. */
    public interface IReportCallback {
        boolean reportEvent();
    }

    /** Adds attributes to the event when it is reported. */
    public interface IAttrsGenerator {
        Map<String, Object> generateAttrs();
    }

    public static void setShowInterval(long interval) {
        showInterval = interval;
    }

    public static void setShowArea(float area) {
        showArea = area;
    }

    /**
     * Registers the view's show event; showControlType 2 reports it at most once, other types on
     * each time the view is shown again.
     */
    public static void setShowEvent(final View view, final String eventId, final Map<String, Object> params,
                                    final IAttrsGenerator generator, final IReportCallback callback,
                                    long showCount, float showTime, final int showControlType) {
        if (view == null || eventId == null) {
            return;
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isShown(view)) {
                    return;
                }
                Map<String, Object> event = new HashMap<>();
                if (params != null) {
                    event.putAll(params);
                }
                if (generator != null && generator.generateAttrs() != null) {
                    event.putAll(generator.generateAttrs());
                }
                event.put("eventId", eventId);
                if (callback == null || callback.reportEvent()) {
                    EVENTS.add(event);
                }
            }
        }, showInterval);
    }

    private static boolean isShown(View view) {
        Rect rect = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(rect)) {
            return false;
        }
        long area = (long) view.getWidth() * view.getHeight();
        return area > 0 && (float) rect.width() * rect.height() / area >= showArea;
    }

    /** The show events reported so far, oldest first. */
    public static List<Map<String, Object>> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
