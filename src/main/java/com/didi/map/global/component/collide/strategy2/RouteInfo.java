package com.didi.map.global.component.collide.strategy2;

import com.didi.common.map.model.LatLng;

import java.util.List;

/** A stretch of route that labels must not cover. */
public class RouteInfo {
    public final List<LatLng> points;

    public RouteInfo(List<LatLng> points) {
        this.points = points;
    }
}
