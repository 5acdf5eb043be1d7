package com.didi.map.global.component.departure.model;

import com.sdk.poibase.model.RpcPoi;

import java.util.List;

/** The departure that the map found: its recommended pick-up points and the request's trace id. */
public class DepartureAddress {
    public List<RpcPoi> multiRecPoi;
    public String traceId;

    public List<RpcPoi> getMultiRecPoi() {
        return multiRecPoi;
    }

    public String getTraceId() {
        return traceId;
    }
}
