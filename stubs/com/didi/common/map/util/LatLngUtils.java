package com.didi.common.map.util;

import com.didi.common.map.model.LatLng;

/** Stand-in for the map SDK's coordinate check: a point inside the world's range and not (0, 0). */
public final class LatLngUtils {
    private LatLngUtils() {
    }

    public static boolean locateCorrect(LatLng latLng) {
        return latLng != null && locateCorrect(latLng.latitude, latLng.longitude);
    }

    public static boolean locateCorrect(double lat, double lng) {
        return !(lat == 0 && lng == 0) && lat >= -90 && lat <= 90 && lng >= -180 && lng <= 180
                && !Double.isNaN(lat) && !Double.isNaN(lng);
    }
}
