/*
 * Events are fetched on one worker thread and applied on the main thread. A generation counter,
 * bumped whenever markers are cleared, works with the running flag so that a reply arriving after
 * a pause, restart or leave is dropped. Markers are deduplicated by event id. The set of triggered
 * ids lets each id raise the dialog callback at most once for the controller's life.
 */
package com.didi.map.global.sctx.event_reveal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.util.DDSphericalUtil;
import com.didi.map.global.sctx.SctxService;
import com.didi.map.global.sctx.event_verify.TrafficEventVerifyRepository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The traffic events of a drop-off route: asked for on start and for each new line, shown as
 * markers; when the car comes within 200 m of one, the page is asked to show its dialog, and the
 * passenger's answer is sent back; an event the car has passed (within 20 m) goes off the map.
 */
public class TrafficEventsController {
    private static final double TRIGGER_M = 200;
    private static final double PASSED_M = 20;

    private final Context context;
    private final Map map;
    private final TrafficEventsRepository eventsRepository;
    private final TrafficEventVerifyRepository verifyRepository;
    private final ITrafficEventsReqParamGetter paramGetter;
    private final SctxService.SctxCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * One thread runs fetches and verifications in the order they were queued. leave shuts it
     * down, and after that no new work is queued.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final java.util.Map<TrafficEventModel, Marker> markers = new LinkedHashMap<>();
    /**
     * Holds the ids whose dialog was already asked for. It is never cleared, so a restart does not
     * ask again for the same id.
     */
    private final Set<Long> triggered = new HashSet<>();
    private boolean running;
    /**
     * Bumped each time markers are cleared; a reply is shown only if the count is unchanged since
     * its request.
     */
    private int generation;

    public TrafficEventsController(Context context, Map map, TrafficEventsRepository eventsRepository,
                                   TrafficEventVerifyRepository verifyRepository, ITrafficEventsReqParamGetter paramGetter,
                                   SctxService.SctxCallback callback) {
        this.context = context;
        this.map = map;
        this.eventsRepository = eventsRepository;
        this.verifyRepository = verifyRepository;
        this.paramGetter = paramGetter;
        this.callback = callback;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        request();
    }

    public void pause() {
        running = false;
    }

    /** A new line: the events of the new route replace the shown ones. */
    public void forceRestart() {
        removeTrafficEventMarkers();
        // Unlike start, this requests even while already running, so the new route's events are
        // fetched.
        running = true;
        request();
    }

    public void leave() {
        running = false;
        removeTrafficEventMarkers();
        worker.shutdown();
    }

    public void removeTrafficEventMarkers() {
        generation++;
        for (Marker m : markers.values()) {
            map.remove(m);
        }
        markers.clear();
    }

    public void onMatched(LatLng point, boolean isSimulate) {
        if (point == null) {
            return;
        }
        for (TrafficEventModel event : new ArrayList<>(markers.keySet())) {
            double d = DDSphericalUtil.computeDistanceBetween(point, event.point);
            // The passed check comes first. An event 15 m away is removed without triggering, one
            // at 150 m triggers once, and one at 250 m does nothing.
            if (d <= PASSED_M) {
                map.remove(markers.remove(event));
            } else if (d <= TRIGGER_M && triggered.add(event.eventId) && callback != null) {
                callback.onTrafficEventTrigger(event);
            }
        }
    }

    /** The passenger's answer in the event's dialog. */
    public void handleTriggerVerifyDialogClick(TrafficEventModel model, int actionType) {
        if (model == null || worker.isShutdown()) {
            return;
        }
        // The url and order id are read on the calling thread, at click time, before the call is
        // queued.
        String url = paramGetter.getVerifyUrl();
        String orderId = paramGetter.getOrderId();
        worker.execute(() -> verifyRepository.verify(url, orderId, model.eventId, actionType));
    }

    private void request() {
        // Queuing on a shut-down executor would throw RejectedExecutionException.
        if (worker.isShutdown()) {
            return;
        }
        final int asked = generation;
        final String url = paramGetter.getEventsUrl();
        final com.didi.map.sdk.proto.driver_gl.event.EventShowReq req = paramGetter.getRequestBody();
        worker.execute(() -> {
            Result<List<TrafficEventModel>> result = eventsRepository.getEvents(url, req);
            main.post(() -> {
                // An error result is dropped, and the shown markers stay as they are.
                if (running && asked == generation && result instanceof Result.Success) {
                    show(((Result.Success<List<TrafficEventModel>>) result).getData());
                }
            });
        });
    }

    private void show(List<TrafficEventModel> events) {
        Set<Long> shown = new HashSet<>();
        for (TrafficEventModel m : markers.keySet()) {
            shown.add(m.eventId);
        }
        for (TrafficEventModel event : events) {
            // Events without a point get no marker, and neither do ids already shown or repeated
            // within this reply.
            if (event.point != null && shown.add(event.eventId)) {
                markers.put(event, map.addMarker(new MarkerOptions().position(event.point).anchor(0.5f, 1f)));
            }
        }
    }
}
