package com.didi.map.google.util;

import com.didi.common.map.model.LatLng;
import com.didi.map.sdk.proto.driver_gl.OdPoint;

import java.util.List;

/** Short texts of points for the trip-sharing logs. */
public final class GoogleSyncTripLogUtil {
    private GoogleSyncTripLogUtil() {
    }

    public static String getLatLngLogInfo(LatLng point) {
        return point == null ? "null" : String.format(java.util.Locale.US, "%.6f,%.6f", point.latitude, point.longitude);
    }

    public static String getOdPointsLogInfo(List<OdPoint> points) {
        if (points == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("[");
        for (OdPoint p : points) {
            sb.append(p.pointId).append(':').append(p.status).append(';');
        }
        return sb.append(']').toString();
    }
}
