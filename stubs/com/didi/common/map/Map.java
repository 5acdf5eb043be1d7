package com.didi.common.map;

import android.content.Context;

import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdate;

/**
 * Stand-in for the map SDK's map (a renderer, not rebuilt): it keeps the camera that the callers
 * move and the size of its view; nothing is drawn.
 */
public class Map {
    private final Context context;
    private final MapVendor vendor;
    private int width = 1080;
    private int height = 1920;
    private CameraPosition camera = new CameraPosition(null, 15, 0, 0);

    public Map(Context context, MapVendor vendor) {
        this.context = context;
        this.vendor = vendor;
    }

    public Context getContext() {
        return context;
    }

    public MapVendor getMapVendor() {
        return vendor;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Applies the update's set values to the camera. */
    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        camera = update.getCameraUpdateParams().apply(camera);
    }
}
