package com.didi.component.business.util;

import com.didi.sdk.address.address.entity.Address;

public final class MapUtils {
    private static final double EARTH_RADIUS_METERS = 6371000.0;

    private MapUtils() {
    }

    /** The great-circle distance between two addresses, in meters. */
    public static double getDistance(Address a, Address b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
