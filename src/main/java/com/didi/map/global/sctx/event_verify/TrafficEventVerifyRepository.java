/*
 * Forwards each verify call unchanged to its TrafficEventVerifyDataSource and returns that Result
 * as is; the post runs on the caller's thread, so the call blocks that thread until the reply
 * arrives.
 */
package com.didi.map.global.sctx.event_verify;

import com.didi.map.global.sctx.event_reveal.Result;

/** The passenger's answers about events, sent through its data source. */
public class TrafficEventVerifyRepository {
    private final TrafficEventVerifyDataSource dataSource;

    public TrafficEventVerifyRepository(TrafficEventVerifyDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public Result<Boolean> verify(String url, String orderId, long eventId, int action) {
        return dataSource.verify(url, orderId, eventId, action);
    }
}
