package com.didi.map.utils;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.util.DDSphericalUtil;
import com.map.sdk.nav.libc.common.RouteGuidanceGPSPoint;

import java.util.ArrayList;
import java.util.List;

/** Measures, along the route, how far a matched point is from the route's end (or a given end index). */
public class MatchPointDisHandler {
    /** tail[i]: metres from route point i to the end. */
    private double[] tail = new double[0];
    private final List<LatLng> points = new ArrayList<>();

    public void setRoutePoints(List<LatLng> routePoints) {
        setRoutePoints(routePoints, routePoints == null ? 0 : routePoints.size() - 1);
    }

    public void setRoutePoints(List<LatLng> routePoints, int endIndex) {
        points.clear();
        if (routePoints != null && !routePoints.isEmpty()) {
            points.addAll(routePoints.subList(0, Math.min(routePoints.size(), endIndex + 1)));
        }
        tail = new double[points.size()];
        for (int i = points.size() - 2; i >= 0; i--) {
            tail[i] = tail[i + 1] + DDSphericalUtil.computeDistanceBetween(points.get(i), points.get(i + 1));
        }
    }

    /** Metres left from the point (its segment and the offset past it); -1 when it is off this route. */
    public int distanceToTail(RouteGuidanceGPSPoint point) {
        if (point == null || point.segmentIndex < 0 || point.segmentIndex >= tail.length) {
            return -1;
        }
        return (int) Math.max(0, tail[point.segmentIndex] - point.shapeOffSet);
    }
}
