package com.didi.common.map.model;

import android.content.Context;

import com.didi.common.map.internal.IMapElement;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the map SDK's marker: its position, rotation, whether it lies flat, and the icon,
 * anchor, z index and visibility that it was given.
 */
public class Marker implements IMapElement {
    private LatLng position;
    private float rotation;
    private boolean flat;
    private BitmapDescriptor icon;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private int zIndex;
    private boolean visible = true;

    public Marker(LatLng position) {
        this.position = position;
    }

    public Marker(MarkerOptions options) {
        this(options.position);
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        zIndex = options.zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public boolean isFlat() {
        return flat;
    }

    public void setFlat(boolean flat) {
        this.flat = flat;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(Context context, BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public List<LatLng> getBounderPoints() {
        return position == null ? Collections.emptyList() : Collections.singletonList(position);
    }
}
