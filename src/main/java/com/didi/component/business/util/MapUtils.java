/*
 * Measures the distance between two addresses from their latitude and longitude.
 */
package com.didi.component.business.util;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.util.DDSphericalUtil;
import com.didi.sdk.address.address.entity.Address;

public final class MapUtils {

    private MapUtils() {
    }

    /** The great-circle distance between two addresses, in meters. */
    public static double getDistance(Address a, Address b) {
        // Both addresses must be non-null, because their fields are read directly.
        return DDSphericalUtil.computeDistanceBetween(new LatLng(a.latitude, a.longitude),
                new LatLng(b.latitude, b.longitude));
    }
}
