package com.didi.map.sdk.nav.inertia;

import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.util.DDSphericalUtil;
import com.map.sdk.nav.libc.common.GeoPoint;
import com.map.sdk.nav.libc.common.RouteGuidanceGPSPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native map-matching (inertia) engine. It binds each driver point to the
 * nearest segment of the route (within 50 m; farther is off the route, segment -1) and measures
 * what is left of the route; it never predicts motion between driver points.
 */
public final class InertiaEngine implements IInertiaDelegate {
    private static final double MAX_BIND_M = 50;

    private OnLocationMatched listener;
    private final List<LatLng> route = new ArrayList<>();
    private int destIndex;
    private RouteGuidanceGPSPoint driver;
    private RouteGuidanceGPSPoint lastMatch;

    private InertiaEngine() {
    }

    public static IInertiaDelegate create(Context context) {
        return new InertiaEngine();
    }

    @Override
    public void setPredictionApolloParams(String params) {
    }

    @Override
    public void setMapMatchOpConfig(String config) {
    }

    @Override
    public void setSimulateEvaluateCallback(SimulateEvaluateCallback callback) {
    }

    @Override
    public void setRoadBindExceptionCallback(RoadBindExceptionCallback callback) {
    }

    @Override
    public void setOrderInfo(String orderId, int orderStage) {
    }

    @Override
    public void setOnLocationMatched(OnLocationMatched listener) {
        this.listener = listener;
    }

    @Override
    public void setRequestIntervalInMills(int interval) {
    }

    @Override
    public void setRoutePoints(List<LatLng> points, boolean simulate) {
        setRoutePoints(points, points == null ? 0 : points.size() - 1, simulate);
    }

    @Override
    public void setRoutePoints(List<LatLng> points, int destIndex, boolean simulate) {
        route.clear();
        if (points != null) {
            route.addAll(points);
        }
        this.destIndex = Math.min(destIndex, route.size() - 1);
        lastMatch = null;
    }

    @Override
    public void onRecvDriverLocation(RouteGuidanceGPSPoint point) {
        driver = point;
    }

    @Override
    public void getMatchPoint(boolean simulate) {
        if (driver == null || driver.point == null || listener == null) {
            return;
        }
        LatLng p = new LatLng(driver.point.latitudeE6 / 1e6, driver.point.longitudeE6 / 1e6);
        int seg = -1;
        double best = MAX_BIND_M;
        LatLng at = p;
        for (int i = 0; i + 1 < route.size(); i++) {
            LatLng q = project(p, route.get(i), route.get(i + 1));
            double d = DDSphericalUtil.computeDistanceBetween(p, q);
            if (d <= best) {
                best = d;
                seg = i;
                at = q;
            }
        }
        RouteGuidanceGPSPoint m = new RouteGuidanceGPSPoint();
        m.point = new GeoPoint((int) Math.round(at.latitude * 1e6), (int) Math.round(at.longitude * 1e6));
        m.lat = at.latitude;
        m.lng = at.longitude;
        m.segmentIndex = seg;
        m.shapeOffSet = seg < 0 ? 0 : (int) DDSphericalUtil.computeDistanceBetween(route.get(seg), at);
        m.timestamp = driver.timestamp;
        m.heading = driver.heading;
        lastMatch = m;
        listener.onMatched(at, seg, m.shapeOffSet, 0, 0, false, null);
    }

    @Override
    public RouteGuidanceGPSPoint getLastMatchGPSPoint() {
        return lastMatch;
    }

    @Override
    public int getMatchPointType() {
        return 0;
    }

    @Override
    public int distanceLeft() {
        return distanceLeft(lastMatch);
    }

    @Override
    public int distanceLeft(RouteGuidanceGPSPoint point) {
        if (point == null || point.segmentIndex < 0 || point.segmentIndex >= destIndex) {
            return -1;
        }
        double d = -point.shapeOffSet;
        for (int i = point.segmentIndex; i < destIndex; i++) {
            d += DDSphericalUtil.computeDistanceBetween(route.get(i), route.get(i + 1));
        }
        return (int) Math.max(0, d);
    }

    @Override
    public void destroy() {
        listener = null;
        route.clear();
        driver = null;
        lastMatch = null;
    }

    /** The point of segment a-b nearest to p (flat projection, fine at street scale). */
    private static LatLng project(LatLng p, LatLng a, LatLng b) {
        double k = Math.cos(Math.toRadians(a.latitude));
        double bx = (b.longitude - a.longitude) * k;
        double by = b.latitude - a.latitude;
        double px = (p.longitude - a.longitude) * k;
        double py = p.latitude - a.latitude;
        double len = bx * bx + by * by;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / len));
        return new LatLng(a.latitude + by * t, a.longitude + bx * t / k);
    }
}
