/*
 * Drives best-view camera fitting for a map from a queue of timed actions on an Android Handler.
 * Gestures, map visibility, external requests, a new route line and view-mode switches each call
 * sendAction, which queues an Action; when it runs, the callback is asked to do a best view, but
 * only while no finger is down. The callback is then expected to call doBestViewExecuteByElements
 * or doBestViewExecuteByLatLngs, which move the camera only when forced or when the fitted zoom
 * has moved more than 0.3 from preZoom. With enablePartialView, a wide route can give way to a
 * view centred on the car at zoom 16, with a 5 s hold between mode switches.
 */
package com.didi.map.global.flow.toolkit.bestview;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.didi.common.map.BestViewer;
import com.didi.common.map.Map;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.listener.OnMapGestureListener;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.Padding;
import com.didi.common.map.util.CollectionUtil;
import com.didi.common.map.util.LatLngUtils;
import com.didi.map.global.model.omega.GlobalOmegaTracker;
import com.didi.map.global.sctx.model.SctxOraOrderStage;
import com.didi.sdk.apm.SystemUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 循环自动调用最佳视野
 */
public class MapAutoBestViewLoop2 implements IMapAutoBestViewLoop {

    /**
     * Zoom used for the car-centred PARTIAL view, and the value preZoom is set to after each
     * PARTIAL fit.
     */
    private final float defaultZoom = 16.0f;
    
    /**
     * Fixed at construction; when false, viewMode never leaves FULL and markers are not given
     * special handling in calculateZoomLevel.
     */
    private final boolean enablePartialView;
    /**
     * Current view kind; it changes only inside doBestViewExecuteByElements.
     */
    private enum ViewMode {
        FULL,       // 全符视野
        PARTIAL     // 缩放16中点视野
    }
    private ViewMode viewMode = ViewMode.FULL;
    /**
     * Elapsed-realtime of the first NEW_LINE request; 0 means none yet, which turns off switching
     * to PARTIAL and the zoom tracking.
     */
    private long newLineTime = 0;
    /**
     * Elapsed-realtime of the last mode change (or of the first NEW_LINE); a mode switch is held
     * for ACTION_DELAY_MS after it.
     */
    private long modeSwitchTime = 0;
    /**
     * Serves as the wait after a new line before PARTIAL is allowed, the hold time after a mode
     * switch, and the delay of the actions scheduled on those events.
     */
    private static final int ACTION_DELAY_MS = 5 * 1000;
    /**
     * Makes trackZoomLevel report at most once per instance.
     */
    private boolean hasTrackedZoom = false;
    /**
     * Immutable queued request: where it came from, whether the best view is forced (reset), and
     * how long to wait before dispatching.
     */
    private class Action {
        public final BestViewSource from;
        public final boolean reset;
        public final long delay;

        public Action(BestViewSource from, boolean reset, long delay) {
            this.from = from;
            this.reset = reset;
            this.delay = delay;
        }

        @Override
        public String toString() {
            return "Action{" +
                    "from='" + from.getSource() + '\'' +
                    ", reset=" + reset +
                    ", delay=" + delay +
                    '}';
        }
    }

    private Map map;
    private static final int DEFAULT_AUTO_INTERVAL = 10 * 1000;
    private long autoInterval;
    private Handler handler;
    /**
     * Zoom of the last fit, shared by both execute paths; starting at 0, the first computed zoom
     * above 0.3 always counts as a change.
     */
    private float preZoom = 0.0f;
    private IBestViewCallback bestViewCallback;
    private IAutoBestViewItemGetter itemGetter;
    private String logTag = "BestViewLoop";
    private OnMapGestureListener gestureListener;
    // 手势按下期间为false，抬起后恢复为true
    private boolean callbackEnabled = true;

    private static final int MSG_ACTION = 0;

    public MapAutoBestViewLoop2(Map map, boolean enablePartialView) {
        this(map, DEFAULT_AUTO_INTERVAL, enablePartialView);
    }

    public MapAutoBestViewLoop2(Map map, long autoInterval, boolean enablePartialView) {
        // The Handler is bound to the constructing thread's Looper, so actions are dispatched on
        // that thread.
        handler = new BestViewHandler(this);
        gestureListener = new OnMapGestureListener() {
            @Override
            public boolean onDown(float v, float v1) {
                // While a finger is down, dispatched actions are dropped, not deferred, so the
                // camera does not fight the user.
                callbackEnabled = false;
                return false;
            }

            @Override
            public boolean onUp(float v, float v1) {
                callbackEnabled = true;
                // Re-enables dispatch and schedules a forced best view autoInterval later; being
                // delayed, it also clears every pending action. With the default 10000 ms, the
                // view snaps back 10 s after the finger lifts unless another delayed action
                // replaces it.
                sendAction(new Action(BestViewSource.TOUCH_UP, true, MapAutoBestViewLoop2.this.autoInterval));
                return false;
            }

            @Override
            public boolean onFling(float v, float v1) {
                return false;
            }

            @Override
            public boolean onScroll(float v, float v1) {
                return false;
            }

            @Override
            public boolean onSingleTap(float v, float v1) {
                return false;
            }

            @Override
            public boolean onDoubleTap(float v, float v1) {
                return false;
            }

            @Override
            public boolean onLongPress(float v, float v1) {
                return false;
            }

            @Override
            public void onMapStable() {

            }
        };

        if (null != map) {
            this.map = map;
            this.map.addOnMapGestureListener(gestureListener);
        }
        // A zero or negative interval falls back to 10 s.
        if (autoInterval > 0) {
            this.autoInterval = autoInterval;
        } else {
            this.autoInterval = DEFAULT_AUTO_INTERVAL;
        }
        this.enablePartialView = enablePartialView;
        SystemUtils.log(Log.DEBUG, logTag, "MapAutoBestViewLoop2|autoInterval:" + autoInterval + "|enablePartialView:" + this.enablePartialView, null, "com.didi.map.global.flow.toolkit.bestview.MapAutoBestViewLoop2", 152);
        // Queued rather than run at once, so a callback set right after construction on the same
        // thread is in place when it is dispatched.
        sendAction(new Action(BestViewSource.INIT, true, 0));
    }

    @Override
    public void destroy() {
        // With handler null, later sendAction and cancel calls do nothing, so no action is
        // dispatched after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (map != null && gestureListener != null) {
            map.removeOnMapGestureListener(gestureListener);
            gestureListener = null;
        }
        bestViewCallback = null;
        itemGetter = null;
        callbackEnabled = true;
    }

    @Override
    public void onMapVisible(boolean isVisible) {
        if (isVisible) {
            // Showing the map forces an immediate best view; hiding it drops every queued action,
            // including delayed mode-switch actions.
            sendAction(new Action(BestViewSource.ON_MAP_VISIBLE, true, 0));
        } else {
            cancelPendingActions();
        }
    }

    @Override
    public void setOnBestViewCallback(IBestViewCallback callback) {
        this.bestViewCallback = callback;
    }

    @Override
    public void setOnBestViewItemGetter(IAutoBestViewItemGetter getter) {
        this.itemGetter = getter;
    }

    private void dispatchBestView(boolean isResetMap) {
        // Actions arriving while a gesture is in progress are lost; recovery relies on the
        // TOUCH_UP action that onUp schedules.
        if (callbackEnabled) {
            if (bestViewCallback != null) {
                bestViewCallback.doBestView(isResetMap);
            }
        }
    }

    /**
     * 发送action消息，由外部调用触发
     */
    @Override
    public void doBestViewAction(boolean isResetMap) {
        sendAction(new Action(BestViewSource.OUTER, isResetMap, 0L));
    }

    @Override
    public void doBestViewAction(boolean isResetMap, BestViewSource from) {
        sendAction(new Action(from, isResetMap, 0L));
        // Only the first NEW_LINE sets the timers; later ones just queue an immediate action.
        if (from == BestViewSource.NEW_LINE && newLineTime <= 0) {
            newLineTime = SystemClock.elapsedRealtime();
            modeSwitchTime= SystemClock.elapsedRealtime();
            if (enablePartialView && handler != null) {
                // Posted rather than sent directly because a delayed sendAction clears the queue;
                // posting lets the NEW_LINE message queued just before it run first, and the
                // posted Runnable then schedules DELAY_5s 5 s later.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        sendAction(new Action(BestViewSource.DELAY_5s, false, ACTION_DELAY_MS));
                    }
                });
            }
        }
    }

    private void sendAction(Action action) {
        if (action == null) {
            return;
        }
        SystemUtils.log(Log.DEBUG, logTag, "SEND_ACTION_MSG|" + action, null, "com.didi.map.global.flow.toolkit.bestview.MapAutoBestViewLoop2", 252);
        if (null != handler) {
            // A delayed action replaces everything queued, so only the latest countdown survives.
            if (action.delay > 0) {
                // 取消掉当前队列中的所有action，重新开始倒计时
                handler.removeCallbacksAndMessages(null);
                Message msg = handler.obtainMessage(MSG_ACTION);
                msg.obj = action;
                handler.sendMessageDelayed(msg, action.delay);
            } else if (action.reset || !handler.hasMessages(MSG_ACTION)) {
                Message msg = handler.obtainMessage(MSG_ACTION);
                msg.obj = action;
                handler.sendMessageDelayed(msg, action.delay);
            }
        }
    }

    private void cancelPendingActions() {
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean doBestViewExecuteByLatLngs(List<LatLng> list, Padding padding, Padding offsetPadding, boolean isResetMap) {
        return doBestViewExecuteByLatLngs(list, null, padding, offsetPadding, isResetMap);
    }

    @Override
    public boolean doBestViewExecuteByLatLngs(List<LatLng> list, LatLng center, Padding padding, Padding offsetPadding, boolean isResetMap) {
        if (map != null) {
            SystemUtils.log(Log.DEBUG, "loopdbg", "doBestViewExecuteByLatLngs, resetMap:" + isResetMap, null, "com.didi.map.global.flow.toolkit.bestview.MapAutoBestViewLoop2", 287);
            // A zero width means the map has not been laid out yet, so a zoom cannot be computed.
            if (map.getWidth() <= 0) {
                return false;
            }
            if (isResetMap) {
                moveToBestView(list, center, padding, offsetPadding);
                return true;
            } else if (shouldFitLatLngs(list, padding, offsetPadding)) {
                moveToBestView(list, center, padding, offsetPadding);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private void moveToBestView(List<LatLng> list, LatLng center, Padding padding, Padding offsetPadding) {
        // A null center selects the BestViewer overload that fits the points alone.
        if (null == center) {
            BestViewer.doBestView(map, true, null, list, padding, offsetPadding, null);
        } else {
            BestViewer.doBestView(map, true, center, list, padding, offsetPadding);
        }
    }

    /**
     * Computes the zoom that fits the points' bounds with padding and offsetPadding added per
     * side, and reports true only when it differs from preZoom by more than 0.3. For example, with
     * preZoom 15.0, 15.2 gives false and 15.4 gives true with preZoom set to 15.4. An empty list
     * or missing map gives false.
     */
    private boolean shouldFitLatLngs(List<LatLng> list, Padding padding, Padding offsetPadding) {
        if (CollectionUtil.isEmpty(list) || map == null) {
            return false;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (!CollectionUtil.isEmpty(list)) {
            builder.include(list);
        }
        LatLngBounds bounds = builder.build();
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;
        if (padding != null) {
            left = (padding.left + left);
            right = (padding.right + right);
            top = (padding.top + top);
            bottom = (padding.bottom + bottom);
        }
        if (offsetPadding != null) {
            left = (offsetPadding.left + left);
            right = (offsetPadding.right + right);
            top = (offsetPadding.top + top);
            bottom = (offsetPadding.bottom + bottom);
        }
        float zoom = map.calculateZoomToSpanLevel(left, right, top, bottom,
                bounds.northeast, bounds.southwest);
        if (Math.abs(preZoom - zoom) > 0.3) {
            preZoom = zoom;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean doBestViewExecuteByElements(List<IMapElement> list,
                                                             Padding padding, Padding offsetPadding,
                                                             boolean isResetMap) {
        return doBestViewExecuteByElements(list, null, padding, offsetPadding, isResetMap);
    }

    /**
     * @param list            to fit
     * @param center          视野中心点，可为null
     * @param padding         调用BestViewer时传入的padding
     * @param offsetPadding   额外叠加的padding
     * @param isResetMap      是否强制执行最佳视野
     * @return 是否执行了最佳视野
     */
    @Override
    public boolean doBestViewExecuteByElements(List<IMapElement> list,
                                              LatLng center,
                                              Padding padding, Padding offsetPadding,
                                              boolean isResetMap) {
        SystemUtils.log(Log.DEBUG, "loopdbg", "doBestViewExecuteByElements, resetMap:" + isResetMap, null, "com.didi.map.global.flow.toolkit.bestview.MapAutoBestViewLoop2", 354);
        if (map != null) {
            if (map.getWidth() <= 0) {
                return false;
            }
            // With partial view on, markers count only by their position and the map's own padding
            // is subtracted; an empty list gives -1.
            float calculateZoomLevel = calculateZoomLevel(list, padding, offsetPadding, enablePartialView);
            SystemUtils.log(Log.DEBUG, logTag,
                    "calculate_zoom_level = "
                            + calculateZoomLevel
                            + "|mPreZoom = "
                            + preZoom
                            + "|padding = "
                            + padding
                            + "|extraPadding = " + offsetPadding,
                    null,
                    "com.didi.map.global.flow.toolkit.bestview.MapAutoBestViewLoop2",
                    362
            );

            // Reports the zoom once, in the pickup stage, once more than 2200 ms have passed since
            // the first new line.
            trackZoomLevel(newLineTime, 2200, calculateZoomLevel);
            // PARTIAL is wanted when the fit is zoomed out to 15 or below and more than 5 s have
            // passed since the first new line; the -1 from an empty list also passes the 15 test.
            final boolean switchToPartial = calculateZoomLevel <= 15.0f && newLineTime > 0 && SystemClock.elapsedRealtime() - newLineTime > ACTION_DELAY_MS;
            // Hysteresis: within 5 s of the last switch the current mode is kept. Since
            // modeSwitchTime starts at 0, neither hold applies before the first new line.
            final boolean keepFull = viewMode == ViewMode.FULL && SystemClock.elapsedRealtime() - modeSwitchTime <= ACTION_DELAY_MS;
            final boolean keepPartial = viewMode == ViewMode.PARTIAL && SystemClock.elapsedRealtime() - modeSwitchTime <= ACTION_DELAY_MS;
            if (enablePartialView) {
                SystemUtils.log(Log.DEBUG, logTag, "switch2P:" + switchToPartial + "|keepP:" + keepPartial + "|keepF:" + keepFull, null, "com.didi.map.global.flow.toolkit.bestview.MapAutoBestViewLoop2", 374);
            }
            // If no valid car position exists, fitToCarMarker returns false and the FULL logic
            // below runs instead. Once in PARTIAL, it stays PARTIAL for 5 s whatever the zoom.
            if (enablePartialView && (keepPartial || (switchToPartial && !keepFull))
                    && fitToCarMarker(padding, offsetPadding)) {
                // Setting preZoom to 16 makes a later FULL fit need a zoom outside 15.7 to 16.3
                // unless forced. For example, a computed zoom of 15.8 without reset returns false
                // and leaves viewMode at PARTIAL.
                preZoom = defaultZoom;
                if (viewMode == ViewMode.FULL) {
                    final BestViewSource from = BestViewSource.FULL_TO_PARTIAL;
                    // Schedules a forced best view after the 5 s hold, clearing other pending
                    // actions, so the view is rechecked once PARTIAL may be left.
                    sendAction(new Action(from, true, ACTION_DELAY_MS));
                    modeSwitchTime= SystemClock.elapsedRealtime();
                }
                viewMode = ViewMode.PARTIAL;
                return true;
            }
            // Forced, or a valid zoom that moved more than 0.3 from preZoom; otherwise nothing
            // moves and the mode stays as it was.
            if (isResetMap || isZoomChanged(calculateZoomLevel)) {
                preZoom = calculateZoomLevel;
                fitElements(list, center, padding, offsetPadding);
                if (enablePartialView) {
                    if (viewMode == ViewMode.PARTIAL) {
                        final BestViewSource from = BestViewSource.PARTIAL_TO_FULL;
                        // Mirrors the FULL-to-PARTIAL case: a forced recheck once the new 5 s hold
                        // ends.
                        sendAction(new Action(from, true, ACTION_DELAY_MS));
                        modeSwitchTime= SystemClock.elapsedRealtime();
                    }
                    viewMode = ViewMode.FULL;
                }
                return true;
            }
        }

        // Reached when the map is missing, or when no fit was needed.
        return false;
    }

    /**
     * Centres the camera on the car at defaultZoom with padding and offsetPadding summed side by
     * side; returns false without moving if there is no getter, no map or no valid car position.
     */
    private boolean fitToCarMarker(Padding padding, Padding offsetPadding) {
        LatLng carPosition = itemGetter != null ? itemGetter.carMarkerPosition() : null;
        Map map = this.map;
        if (!LatLngUtils.locateCorrect(carPosition) || map == null) {
            return false;
        }
        Padding p = null;
        if (padding != null) {
            // Copied into a new Padding so the sum does not alter the caller's objects.
            p = new Padding(padding.left, padding.top, padding.right, padding.bottom);
        }
        if (offsetPadding != null) {  // 加起来
            if (p == null) {
                p = new Padding(offsetPadding.left, offsetPadding.top, offsetPadding.right, offsetPadding.bottom);
            } else {
                p = new Padding(p.left + offsetPadding.left, p.top + offsetPadding.top,
                        p.right + offsetPadding.right, p.bottom + offsetPadding.bottom);
            }
        }
        BestViewer.doBestView(this.map, true, defaultZoom, carPosition, p, null);
        return true;
    }

    /**
     * Without a center, the elements are handed to BestViewer directly; with one, their boundary
     * points are flattened into a single list for the center-based overload, and a null list gives
     * an empty one.
     */
    private void fitElements(List<IMapElement> list,
                                           LatLng center,
                                           Padding padding,
                                           Padding offsetPadding) {
        if (center == null) {
            BestViewer.doBestView(map, true, list, padding, offsetPadding,null);
        } else {
            List<LatLng> latLngs = new ArrayList<>();
            for (IMapElement item : list == null ? new ArrayList<IMapElement>() : list) {
                if (!CollectionUtil.isEmpty(item.getBounderPoints())) {
                    latLngs.addAll(item.getBounderPoints());
                }
            }
            BestViewer.doBestView(map, true, center, latLngs, padding, offsetPadding);
        }
    }

    /**
     * A negative zoom is the -1 result of calculateZoomLevel for an empty list or missing map and
     * never counts as a change.
     */
    private boolean isZoomChanged(float zoom) {
        // zoom 有效性检查
        return zoom < 0.0f || map == null ? false : Math.abs(preZoom - zoom) > 0.3;
    }

    /**
     * Builds bounds from the elements and asks the map for the zoom that fits them with padding
     * and offsetPadding added per side. When filterToMarkerOnly is true, each Marker adds only its
     * position (nothing if invalid), while other elements still add all their boundary points, and
     * the map's current padding is then subtracted. For example, left 40 plus offset 20 minus map
     * padding 30 gives 30.
     */
    private float calculateZoomLevel(List<IMapElement> list,
                                                   Padding padding, Padding offsetPadding,
                                                   boolean filterToMarkerOnly) {
        if (CollectionUtil.isEmpty(list) || map == null) {
            return -1.0f;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (IMapElement item : list) {
            if (filterToMarkerOnly && item instanceof Marker) {
                Marker marker = (Marker) item;
                if (LatLngUtils.locateCorrect(marker.getPosition())) {
                    builder.include(marker.getPosition());
                }
                // Skips the boundary-point branch so a marker adds only its position, never its
                // boundary points.
                continue;
            } else if (item != null && !CollectionUtil.isEmpty(item.getBounderPoints())) {
                builder.include(item.getBounderPoints());
            }
        }

        LatLngBounds bounds = builder.build();
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;
        if (padding != null) {
            left = (padding.left + left);
            right = (padding.right + right);
            top = (padding.top + top);
            bottom = (padding.bottom + bottom);
        }
        if (offsetPadding != null) {
            left = (offsetPadding.left + left);
            right = (offsetPadding.right + right);
            top = (offsetPadding.top + top);
            bottom = (offsetPadding.bottom + bottom);
        }

        if (filterToMarkerOnly) {
            Padding monitionPadding = map.getPadding();
            if (monitionPadding != null) {
                left = left - monitionPadding.left;
                right = right - monitionPadding.right;
                top = top - monitionPadding.top;
                bottom = bottom - monitionPadding.bottom;
            }
        }
        return map.calculateZoomToSpanLevel(left, right, top, bottom,
                bounds.northeast, bounds.southwest);
    }
    /**
     * Holds the loop only weakly, and skips an action once that reference has been cleared.
     */
    @SuppressLint("HandlerLeak")
    private class BestViewHandler extends Handler {

        private WeakReference<MapAutoBestViewLoop2> loopWeakReference;

        public BestViewHandler(MapAutoBestViewLoop2 looper) {
            loopWeakReference = new WeakReference<MapAutoBestViewLoop2>(looper);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // The base dispatch runs posted Runnables, such as the DELAY_5s one, and
            // handleMessage; action handling follows it.
            super.dispatchMessage(msg);
            if (null != msg) {
                if (MSG_ACTION == msg.what) {
                    // Messages without an Action payload, or arriving after the loop was
                    // collected, are ignored.
                    if (null == loopWeakReference || null == loopWeakReference.get() || msg.obj == null) {
                        return;
                    }
                    Action action = (Action) msg.obj;
                    SystemUtils.log(Log.DEBUG, logTag, "HANDLE_ACTION_MSG|" + action, null, "com.didi.map.global.flow.toolkit.bestview.MapAutoBestViewLoop2$BestViewHandler", 561);
                    // Only the reset flag reaches the callback; the action's source is used just
                    // in logs.
                    loopWeakReference.get().dispatchBestView(action.reset);
                }
            }
        }
    }

    /**
     * Sends one analytics event with the current zoom plus product, trip step and order from
     * itemGetter, falling back to empty values when there is none. For example, a call 2.0 s after
     * startTime does nothing, while one 2.5 s after in the pickup stage reports and sets
     * hasTrackedZoom.
     */
    private void trackZoomLevel(long startTime, long delayTime, float currentZoom) {
        // Without an item getter the stage is UNKNOWN, so nothing is reported.
        SctxOraOrderStage stage = itemGetter != null ? itemGetter.getStage() : SctxOraOrderStage.UNKNOWN;
        if (!hasTrackedZoom && stage == SctxOraOrderStage.PICKUP) {
            if (startTime > 0L && SystemClock.elapsedRealtime() - startTime > delayTime) {
                hasTrackedZoom = true;

                HashMap<String, Object> params = new HashMap<>();
                params.put("zoom_level", currentZoom);

                String product_id = itemGetter != null ? itemGetter.getProductID() : "";
                int trip_step = itemGetter != null ? itemGetter.getTripStep() : 0;
                String order_id = itemGetter != null ? itemGetter.getOrderID() : "";
                GlobalOmegaTracker.trackEvent("map_zoomlevel_bt", params, product_id, trip_step, order_id);
            }
        }
    }
}
