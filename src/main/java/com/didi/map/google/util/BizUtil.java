package com.didi.map.google.util;

import com.didi.map.sdk.nav.car.CarMarker;
import com.didi.map.sdk.nav.car.IMyLocationDelegate;
import com.didi.map.sdk.nav.inertia.IInertiaDelegate;
import com.didi.map.utils.MatchPointDisHandler;
import com.map.sdk.nav.libc.common.RouteGuidanceGPSPoint;

/** Distances of the animated car, for the trip-sharing reports. */
public final class BizUtil {
    private BizUtil() {
    }

    /** Metres of route ahead of the animated car; the engine's match when the car has none; -1 without either. */
    public static int animDistanceLeft(IMyLocationDelegate location, IInertiaDelegate inertia) {
        double left = location == null ? -1 : location.distanceLeft();
        if (left < 0 && inertia != null) {
            return inertia.distanceLeft();
        }
        return (int) left;
    }

    /** Metres from the car's road binding to the route's end, as the handler measures them; -1 unbound. */
    public static int animDistanceLeftCustomed(IMyLocationDelegate location, MatchPointDisHandler handler) {
        CarMarker car = location == null ? null : location.getCarMarker();
        if (car == null || handler == null || car.getBindRoadIndex() < 0) {
            return -1;
        }
        RouteGuidanceGPSPoint p = new RouteGuidanceGPSPoint();
        p.segmentIndex = car.getBindRoadIndex();
        p.shapeOffSet = car.getBindRoadOffSet();
        return handler.distanceToTail(p);
    }
}
