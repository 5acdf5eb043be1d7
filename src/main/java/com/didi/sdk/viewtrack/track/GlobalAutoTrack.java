/*
 * Registers show tracking on a view through AutoTracker. Defaults of 1000 for interval and 0.5 for
 * area are set when the class loads, and init can replace them. track registers the same view and
 * eid twice. The first registration is tagged with the show action and uses show settings -1, -1
 * and type 1. The second is tagged with the effective action and uses 0, 0 and type 2. Each
 * registration gets its own copy of the caller's params plus an event_action entry, so the two
 * tags never collide.
 */
package com.didi.sdk.viewtrack.track;

import android.view.View;

import com.didichuxing.omega.tracker.AutoTracker;

import java.util.HashMap;
import java.util.Map;

public class GlobalAutoTrack {

    static {
        // Runs once, on first use of the class, so these values reach AutoTracker before any track
        // call.
        long showInterval = 1 * 1000L;
        float showArea = 0.5F;
        AutoTracker.setShowInterval(showInterval);
        AutoTracker.setShowArea(showArea);
    }

    /**
     * Touching the class runs the static block first, so values passed here always replace those
     * defaults.
     */
    public static void init(long showInterval, float showArea) {
        AutoTracker.setShowInterval(showInterval);
        AutoTracker.setShowArea(showArea);
    }

    /**
     * 针对点 依次下发有效展现、有效展现曝光、按钮事件跟踪
     *
     * @param view           要下发的位置 并非跟踪事件的位置
     * @param eid            跟踪事件ID(整体跟踪)
     * @param params         参数
     * @param swAction       有效展现事件ID
     * @param effectiveAction 有效展现曝光事件ID
     * @param callback       有效展现回调
     */
    public static void track(final View view,
                             final String eid,
                             final Map<String, Object> params,
                             final int swAction,
                             final int effectiveAction,
                             final AutoTracker.IReportCallback callback) {
        // Passes no attrs generator and no second callback, so only the show-action registration
        // reports through callback.
        track(view, eid, params, swAction, effectiveAction, null, callback, null);
    }


    public static void track(final View view,
                             final String eid,
                             final Map<String, Object> params,
                             final int swAction,
                             final int effectiveAction,
                             AutoTracker.IAttrsGenerator generator,
                             AutoTracker.IReportCallback callback,
                             AutoTracker.IReportCallback swOncecallback) {
        // Order is first show action then effective action; callback goes with the first and
        // swOncecallback with the second.
        trackEffectiveShow(view, eid, params, swAction, generator, callback);
        trackShowOnce(view, eid, params, effectiveAction, generator, swOncecallback);
    }

    /**
     * 有效展现
     *
     * @param view       要下发的位置 并非跟踪事件的位置
     * @param eid        埋点事件ID
     * @param params     参数
     * @param eventAction 有效展现曝光事件ID
     * @param callback   有效展现回调
     */
    private static void trackEffectiveShow(final View view,
                                           final String eid,
                                           final Map<String, Object> params,
                                           final int eventAction,
                                           final AutoTracker.IAttrsGenerator generator,
                                           final AutoTracker.IReportCallback callback) {
        // A fresh map keeps event_action out of the caller's map and separate from the other
        // registration's copy.
        Map<String, Object> params2 = new HashMap<>();
        if (params != null && params.size() > 0) {
            params2.putAll(params);
        }
        // Put after copying, so it overrides any event_action in params: params {event_action: 9}
        // with eventAction 3 sends 3.
        params2.put("event_action", eventAction);
        // Fixed settings for this registration, compared with 0, 0 and 2 passed by trackShowOnce.
        final long showCount = -1L;
        final float showTime = -1f;
        final int showControlType = 1;
        AutoTracker.setShowEvent(view,
                eid,
                params2,
                generator,
                callback,
                showCount,
                showTime,
                showControlType);
    }

    /**
     * Same copy-and-tag steps as trackEffectiveShow but registers with count 0, time 0 and control
     * type 2; GlobalAutoTrack.track passes it effectiveAction and swOncecallback.
     */
    private static void trackShowOnce(final View view,
                                      final String eid,
                                      final Map<String, Object> params,
                                      final int eventAction,
                                      final AutoTracker.IAttrsGenerator generator,
                                      final AutoTracker.IReportCallback callback) {
        Map<String, Object> params2 = new HashMap<>();
        if (params != null && params.size() > 0) {
            params2.putAll(params);
        }
        params2.put("event_action", eventAction);
        AutoTracker.setShowEvent(view,
                eid,
                params2,
                generator,
                callback,
                0L,
                0f,
                2);
    }
}
