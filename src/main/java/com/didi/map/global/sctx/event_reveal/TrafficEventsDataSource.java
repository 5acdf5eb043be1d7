/*
 * Fetches the traffic events along a route by posting a serialized EventShowReq on a background
 * thread and parsing the JSON reply into TrafficEventModel items. fetch waits for the post for at
 * most timeoutMs, then cancels it either way, and wraps the list or any exception in a Result, so
 * callers never see a thrown exception.
 */
package com.didi.map.global.sctx.event_reveal;

import android.text.TextUtils;

import com.didi.common.map.model.LatLng;
import com.didi.map.sdk.proto.driver_gl.event.EventShowReq;
import com.didi.map.utils.HttpNetUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Asks the events service for the events on the order's route: the request is the protobuf
 * {@link EventShowReq}, the answer {@code {"events":[{"id","type","lat","lng","title"}]}}.
 * Blocks the calling (worker) thread for at most the timeout.
 */
public class TrafficEventsDataSource {
    private final int timeoutMs;
    /**
     * With no core threads and an unbounded queue, at most one post runs at a time and later posts
     * wait in the queue; time spent waiting there counts against that fetch's timeout.
     */
    private final ExecutorService executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());

    public TrafficEventsDataSource(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public Result<List<TrafficEventModel>> fetch(String url, EventShowReq req) {
        // An empty url or a null request returns an Error without any network call.
        if (TextUtils.isEmpty(url) || req == null) {
            return new Result.Error(new IllegalStateException("no events url"));
        }
        try {
            byte[] body = req.toByteArray();
            Future<byte[]> future = executor.submit(() -> HttpNetUtils.Instance().doPost(url, body));
            byte[] res;
            try {
                // Throws TimeoutException once timeoutMs has passed; the outer catch turns it into
                // an Error.
                res = future.get(timeoutMs, TimeUnit.MILLISECONDS);
            } finally {
                // On success this does nothing; after a timeout or interrupt it stops a queued
                // post and interrupts a running one.
                future.cancel(true);
            }
            JSONArray events = new JSONObject(new String(res, StandardCharsets.UTF_8)).optJSONArray("events");
            List<TrafficEventModel> list = new ArrayList<>();
            // A reply without an "events" array gives a Success holding an empty list.
            for (int i = 0; events != null && i < events.length(); i++) {
                JSONObject o = events.getJSONObject(i);
                // id, lat and lng are required, so one event missing any of them turns the whole
                // fetch into an Error; type defaults to 0 and title to "".
                list.add(new TrafficEventModel(o.getLong("id"), o.optInt("type"),
                        new LatLng(o.getDouble("lat"), o.getDouble("lng")), o.optString("title")));
            }
            return new Result.Success<>(list);
        } catch (Exception e) {
            return new Result.Error(e);
        }
    }
}
