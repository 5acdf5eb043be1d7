package com.didi.map.global.sctx.event_reveal;

import com.didi.map.sdk.nav.car.CarMarker;
import com.didi.map.sdk.proto.driver_gl.event.EventShowReq;

/** What the traffic-event requests are made of, read at each request. */
public interface ITrafficEventsReqParamGetter {
    EventShowReq getRequestBody();

    String getEventsUrl();

    String getVerifyUrl();

    CarMarker getCarMarker();

    String getOrderId();

    long getCurRouteId();
}
