/*
 * Passes each event request straight to its TrafficEventsDataSource and returns that Result
 * unchanged, errors included, with no caching, so a call blocks for as long as the fetch does.
 */
package com.didi.map.global.sctx.event_reveal;

import com.didi.map.sdk.proto.driver_gl.event.EventShowReq;

import java.util.List;

/** The events of the route, from its data source. */
public class TrafficEventsRepository {
    private final TrafficEventsDataSource dataSource;

    public TrafficEventsRepository(TrafficEventsDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public Result<List<TrafficEventModel>> getEvents(String url, EventShowReq req) {
        return dataSource.fetch(url, req);
    }
}
