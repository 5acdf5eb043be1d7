/*
 * Persists the last valid location in map preferences as two float values and reads it back as a
 * LatLng, through one lazily created shared instance.
 */
package com.didi.map.global.component.mapviewholder;

import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.util.LatLngUtils;
import com.didi.map.global.model.utils.MapPreferenceUtil;

/**
 * SharePreference维护滴滴定位
 */

public class DidiLocationSpCache {
    private static volatile DidiLocationSpCache instance;

    private String latKey = "didiLocation_lat";
    private String lngKey = "didiLocation_lng";

    private DidiLocationSpCache() {
    }

    /**
     * Double-checked locking on the volatile field means only one instance is created across
     * threads.
     */
    public static DidiLocationSpCache getInstance() {
        if (instance == null) {
            synchronized (DidiLocationSpCache.class) {
                if (instance == null) {
                    instance = new DidiLocationSpCache();
                }
            }
        }
        return instance;
    }

    public void updateCacheLocation(Context context, LatLng latLng) {
        //只缓存合法坐标
        if (LatLngUtils.locateCorrect(latLng)) {
            MapPreferenceUtil.getInstance(context).put(latKey, (float) latLng.latitude);
            MapPreferenceUtil.getInstance(context).put(lngKey, (float) latLng.longitude);
        }
    }

    public LatLng getCacheLocation(Context context) {
        // With nothing stored, both reads fall back to 0.0, so callers get LatLng(0, 0) rather
        // than null; the values were narrowed to float when written.
        float lat = MapPreferenceUtil.getInstance(context).getFloat(latKey, 0.0F);
        float lng = MapPreferenceUtil.getInstance(context).getFloat(lngKey, 0.0F);

        return new LatLng(lat, lng);
    }
}
