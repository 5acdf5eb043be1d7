package com.didi.map.global.component.mapviewholder;

import android.content.Context;
import android.content.pm.PackageManager;

import com.didi.common.map.MapVendor;

/**
 * Decides the map vendor of the device: Google's map where Google Play services are installed;
 * else (for example on a device with Huawei's services only) the in-house map.
 */
public class MapVendorDetermine implements IHmsDetermine {
    static final String GOOGLE_PLAY_SERVICES = "com.google.android.gms";

    @Override
    public MapVendor getMapVendor(Context context) {
        try {
            context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES, 0);
            return MapVendor.GOOGLE;
        } catch (PackageManager.NameNotFoundException e) {
            return MapVendor.DIDI;
        }
    }
}
