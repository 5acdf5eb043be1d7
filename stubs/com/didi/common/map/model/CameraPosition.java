package com.didi.common.map.model;

/** Stand-in for the map SDK's camera: the centre and the zoom level. */
public class CameraPosition {
    public final LatLng target;
    public final double zoom;

    public CameraPosition(LatLng target, double zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
