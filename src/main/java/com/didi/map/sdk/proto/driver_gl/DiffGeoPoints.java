package com.didi.map.sdk.proto.driver_gl;

import java.util.Collections;
import java.util.List;

/**
 * Protocol message: a polyline as its first point (1e-5 degree) and the deltas of each further
 * point from the one before (1e-7 degree).
 */
public final class DiffGeoPoints {
    public final GeoPoint base;
    public final List<Integer> dlats;
    public final List<Integer> dlngs;

    public DiffGeoPoints(GeoPoint base, List<Integer> dlats, List<Integer> dlngs) {
        this.base = base;
        this.dlats = dlats == null ? Collections.<Integer>emptyList() : dlats;
        this.dlngs = dlngs == null ? Collections.<Integer>emptyList() : dlngs;
    }
}
