package com.didi.map.global.sctx.event_reveal;

import com.didi.common.map.model.LatLng;

import java.util.List;

/** What the mock events are placed on. */
public interface IMockTrafficEventGetter {
    List<LatLng> getRoutePoints();
}
