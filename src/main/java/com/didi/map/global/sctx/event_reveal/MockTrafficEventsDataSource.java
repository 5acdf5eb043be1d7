/*
 * Answers every fetch locally and ignores the url and request. It returns an empty success when
 * the getter or its route is missing or empty, and otherwise a single event at the route's middle
 * point.
 */
package com.didi.map.global.sctx.event_reveal;

import com.didi.map.sdk.proto.driver_gl.event.EventShowReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** For trying the events out: one event halfway along the route that the getter gives, no service asked. */
public class MockTrafficEventsDataSource extends TrafficEventsDataSource {
    private final IMockTrafficEventGetter getter;

    public MockTrafficEventsDataSource(int timeoutMs, IMockTrafficEventGetter getter) {
        super(timeoutMs);
        this.getter = getter;
    }

    @Override
    public Result<List<TrafficEventModel>> fetch(String url, EventShowReq req) {
        List<com.didi.common.map.model.LatLng> route = getter == null ? null : getter.getRoutePoints();
        if (route == null || route.isEmpty()) {
            return new Result.Success<>(new ArrayList<>());
        }
        // The middle comes from integer division: 5 points give index 2, and 4 points also give
        // index 2.
        return new Result.Success<>(Collections.singletonList(
                new TrafficEventModel(1, 1, route.get(route.size() / 2), "mock")));
    }
}
