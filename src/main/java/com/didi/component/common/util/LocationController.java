/*
 * One shared instance asks the location SDK's manager for the given context on every call.
 * Latitude and longitude therefore come from two separate reads, and they can belong to different
 * fixes if a new fix arrives between the calls.
 */
package com.didi.component.common.util;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

/** The user's current position: the location SDK's last fix; 0 while there is none. */
public final class LocationController {
    private static final LocationController INSTANCE = new LocationController();

    private LocationController() {
    }

    public static LocationController getInstance() {
        return INSTANCE;
    }

    /**
     * For one point, call getLat and getLng one right after the other; each call reads the last
     * fix again.
     */
    public double getLat(Context context) {
        DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
        return location == null ? 0 : location.getLatitude();
    }

    public double getLng(Context context) {
        DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
        return location == null ? 0 : location.getLongitude();
    }
}
