package com.didi.map.global.sctx.event_reveal;

import com.didi.common.map.model.LatLng;

/** A traffic event on the route (an accident, a closure...): its id, kind, place and text. */
public class TrafficEventModel {
    public final long eventId;
    public final int eventType;
    public final LatLng point;
    public final String title;

    public TrafficEventModel(long eventId, int eventType, LatLng point, String title) {
        this.eventId = eventId;
        this.eventType = eventType;
        this.point = point;
        this.title = title;
    }
}
