package com.didi.map.sdk.proto.driver_gl;

/** Protocol message: a point in units of 1e-5 degree. */
public final class GeoPoint {
    public final Integer lat;
    public final Integer lng;

    public GeoPoint(Integer lat, Integer lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
