package com.didi.common.map.model;

import com.didi.common.map.internal.IMapElement;

/** Stand-in for the map SDK's marker: its position, rotation and whether it lies flat. */
public class Marker implements IMapElement {
    private LatLng position;
    private float rotation;
    private boolean flat;

    public Marker(LatLng position) {
        this.position = position;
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
}
