/*
 * Gives car-head-up zoom bounds: 16 to 20 for the DIDI vendor, and 15 to 16.5 for any other vendor
 * or a null map.
 */
package com.didi.map.sdk.nav.car;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;

/** The car-head-up zoom range of each map vendor. */
public final class ZoomLevelAdapter {
    private ZoomLevelAdapter() {
    }

    public static double getCarHeadMinZoom(Map map) {
        return map != null && map.getMapVendor() == MapVendor.DIDI ? 16.0 : 15.0;
    }

    public static double getCarHeadMaxZoom(Map map) {
        return map != null && map.getMapVendor() == MapVendor.DIDI ? 20.0 : 16.5;
    }
}
