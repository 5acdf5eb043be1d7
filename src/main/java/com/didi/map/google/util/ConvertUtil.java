package com.didi.map.google.util;

import com.didi.common.map.model.LatLng;
import com.didi.map.global.component.line.utils.LineDataConverter;
import com.didi.map.sdk.proto.driver_gl.DiffGeoPoints;
import com.didi.map.sdk.proto.driver_gl.DoublePoint;
import com.map.sdk.nav.libc.common.GeoPoint;
import com.map.sdk.nav.libc.common.RouteGuidanceGPSPoint;

import java.util.List;

/** Converts trip-sharing points between the server's, the map's and the matching engine's types. */
public final class ConvertUtil {
    private ConvertUtil() {
    }

    /** The server's driver point with its heading; its timestamp (seconds) becomes milliseconds. */
    public static RouteGuidanceGPSPoint tran2RouteGuidanceGPSPoint(DoublePoint point, int direction) {
        RouteGuidanceGPSPoint p = tran2RouteGuidanceGPSPointWithLatLng(new LatLng(point.lat, point.lng), direction);
        p.timestamp = point.timestamp == null ? 0 : point.timestamp * 1000;
        return p;
    }

    public static RouteGuidanceGPSPoint tran2RouteGuidanceGPSPointWithLatLng(LatLng point, int direction) {
        RouteGuidanceGPSPoint p = new RouteGuidanceGPSPoint();
        p.lat = point.latitude;
        p.lng = point.longitude;
        p.point = new GeoPoint((int) Math.round(point.latitude * 1e6), (int) Math.round(point.longitude * 1e6));
        p.heading = direction;
        return p;
    }

    public static List<LatLng> getLatLngListFromDiffGeoPoints(DiffGeoPoints points) {
        return LineDataConverter.getLatLngListFromDiffGeoPoints(points);
    }

    public static LatLng convertFromGeoPoint(GeoPoint point) {
        return point == null ? null : new LatLng(point.latitudeE6 / 1e6, point.longitudeE6 / 1e6);
    }
}
