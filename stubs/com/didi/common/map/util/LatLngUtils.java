package com.didi.common.map.util;

import com.didi.common.map.model.LatLng;

/** Stand-in for the map SDK's point check. */
public final class LatLngUtils {
    private LatLngUtils() {
    }

    /** A point is usable when it is given, within range and not 0,0. */
    public static boolean locateCorrect(LatLng point) {
        return point != null && !(point.latitude == 0 && point.longitude == 0)
                && Math.abs(point.latitude) <= 90 && Math.abs(point.longitude) <= 180;
    }
}
