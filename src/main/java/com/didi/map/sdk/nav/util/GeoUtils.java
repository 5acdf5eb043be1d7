/*
 * Provides great-circle helpers on LatLng points using a spherical earth of radius 6371 km. The
 * pairwise calculateDistance is the building block that the route summing methods add up segment
 * by segment, and invalid coordinates contribute 0 rather than failing. Bearings are reported in
 * degrees within [0, 360).
 */
package com.didi.map.sdk.nav.util;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.util.DLog;

import java.util.List;

public class GeoUtils {
    private static final double earthRadius = 6371000;

    /**
     * Uses the haversine formula on radians. For example, two points 0.001° of latitude apart on
     * the same meridian give about 111 m. A null or out-of-range point returns 0.
     */
    public static float calculateDistance(LatLng from, LatLng to) {
        if (!isValidLatLng(from) || !isValidLatLng(to)) {
            return 0;
        }
        double latitude = Math.toRadians(from.latitude);
        double longitude = Math.toRadians(from.longitude);
        double latitude2 = Math.toRadians(to.latitude);
        double longitude2 = Math.toRadians(to.longitude);

        double x = (longitude2 - longitude) / 2;
        double y = (latitude2 - latitude) / 2;

        double a = Math.sin(y) * Math.sin(y) + Math.cos(latitude) * Math.cos(latitude2) * Math.sin(x) * Math.sin(x);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

        return (float) (earthRadius * c);
    }

    /**
     * Sums consecutive pairs, so an empty or one-point list yields 0.
     */
    public static float calculateRouteDistance(List<LatLng> routePoints) {
        float routeDistance = 0;
        LatLng lastPoint = null;
        for (LatLng point : routePoints) {
            if (lastPoint != null) {
                routeDistance += calculateDistance(lastPoint, point);
            }
            lastPoint = point;
        }
        return routeDistance;
    }

    /**
     * Sums every segment from startIdx to the last point. For example, with 4 points and startIdx
     * 1 it adds 1-2 and 2-3. startIdx must be below size-1; a bad index or any exception during
     * the loop yields 0.
     */
    public static float calculateDistance(List<LatLng> onRouteList, int startIdx) {
        float distance = 0;
        if (onRouteList == null || onRouteList.isEmpty() || startIdx < 0 || startIdx >= onRouteList.size()-1 ) {
            return distance;
        }
        try {
            int idx = startIdx;
            while (idx < onRouteList.size() - 1) {
                LatLng startPoint = onRouteList.get(idx);
                LatLng endPoint = onRouteList.get(++idx);
                float length = calculateDistance(startPoint, endPoint);
                distance += length;
            }
        } catch (Throwable e) {
            DLog.d("LocatorAnimationV2", "calculateDistance.exp = " + e);
            return 0;
        }
        return distance;
    }

    public static float calculateOnRouteDis(List<LatLng> onRouteList, int startIdx, int endIdx) {
        float distance = 0;
        // endIdx must be below size and startIdx below endIdx, otherwise the result is 0. For
        // example, indices 2 to 5 sum the segments 2-3, 3-4 and 4-5.
        if (onRouteList == null || onRouteList.isEmpty() || endIdx < 0 || endIdx >= onRouteList.size() ||
                startIdx < 0 || startIdx >= onRouteList.size()-1 || startIdx >= endIdx) {
            return distance;
        }

        int idx = startIdx;
        try {
            // The pre-increment moves idx to the end point, so the loop stops after the segment
            // ending at endIdx.
            while (idx < endIdx) {
                LatLng startPoint = onRouteList.get(idx);
                LatLng endPoint = onRouteList.get(++idx);
                float length = calculateDistance(startPoint, endPoint);
                distance += length;
            }
        } catch (Throwable e) {
            DLog.d("LocatorAnimationV2", "calculateOnRouteDis.exp = " + e);
            return 0;
        }

        return distance;
    }

    /**
     * Initial bearing from "from" toward "to". atan2 gives -180..180, and adding 360 then taking
     * the remainder maps it into [0, 360), so -90 (west) becomes 270. The inputs are not validated
     * here.
     */
    public static float calculateBearing(LatLng from, LatLng to) {
        double fLat = Math.toRadians(from.latitude);
        double fLng = Math.toRadians(from.longitude);
        double tLat = Math.toRadians(to.latitude);
        double tLng = Math.toRadians(to.longitude);
        double degree = Math.toDegrees(Math.atan2(Math.sin(tLng - fLng) * Math.cos(tLat),
                Math.cos(fLat) * Math.sin(tLat) - Math.sin(fLat) * Math.cos(tLat) * Math.cos(tLng - fLng)));
        return (float) ((degree + 360) % 360);
    }

    /**
     * Bearing from curPos to the polyline point at startPoint. A null or empty list or an
     * out-of-range index throws IllegalArgumentException; curPos itself is not checked.
     */
    public static double calculateBearing(LatLng curPos,List<LatLng> polylines, int startPoint) {
        if (polylines == null || polylines.size() == 0 || startPoint < 0 || startPoint >= polylines.size()) {
            throw new IllegalArgumentException("Invalid input arguments for calculateBearing");
        }
        return calculateBearing(curPos, polylines.get(startPoint));
    }

    /**
     * 检查坐标是否合法
     *
     * @param latLng 坐标点
     * @return true:合法坐标 false:非法坐标
     */
    public static boolean isValidLatLng(LatLng latLng) {
        if (latLng == null)
            return false;

        if (latLng.latitude < -90 || latLng.latitude > 90)
            return false;
        if (latLng.longitude < -180 || latLng.longitude > 180)
            return false;

        return true;
    }
}
