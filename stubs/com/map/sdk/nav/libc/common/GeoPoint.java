package com.map.sdk.nav.libc.common;

/** Stand-in for the native navigation engine's point, in 1e-6 degrees. */
public class GeoPoint {
    public int latitudeE6;
    public int longitudeE6;

    public GeoPoint() {
    }

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    @Override
    public String toString() {
        return "GeoPoint{" + latitudeE6 + "," + longitudeE6 + "}";
    }
}
