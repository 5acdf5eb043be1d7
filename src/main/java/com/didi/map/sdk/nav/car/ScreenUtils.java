/*
 * Converts map geometry to screen units: a ground distance into pixels at the current zoom, and
 * degrees into radians.
 */
package com.didi.map.sdk.nav.car;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.map.sdk.nav.util.GeoUtils;
import com.didi.map.sdk.nav.util.VisibleUtil;

/** Screen maths of the car's animation. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** Pixels between two points at the map's current zoom. */
    public static float getScreenDistance(Map map, LatLng from, LatLng to) {
        // Any null input, or a map with no camera position, gives 0 rather than an error.
        if (map == null || from == null || to == null || map.getCameraPosition() == null) {
            return 0;
        }
        // The scale is taken at the latitude of from. At latitude 0 and zoom 16 that is
        // 156543.03392 / 65536 ≈ 2.389 m per pixel, so 100 metres ≈ 41.9 pixels.
        double metersPerPixel = VisibleUtil.getMetersPerPixel(from.latitude, map.getCameraPosition().zoom);
        return (float) (GeoUtils.calculateDistance(from, to) / metersPerPixel);
    }

    public static double angle2Rad(double angle) {
        // For example, 180 gives π.
        return angle * Math.PI / 180;
    }
}
