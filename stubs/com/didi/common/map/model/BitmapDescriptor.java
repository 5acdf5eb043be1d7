package com.didi.common.map.model;

import android.graphics.Bitmap;

/** Stand-in for the map SDK's marker image. */
public class BitmapDescriptor {
    private final Bitmap bitmap;

    public BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
