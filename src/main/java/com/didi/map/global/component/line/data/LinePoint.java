package com.didi.map.global.component.line.data;

import com.didi.common.map.model.LatLng;

/** A point of a route request: where, and the place it stands for when known. */
public class LinePoint {
    public final LatLng point;
    public final String poiId;
    public final String name;
    public final Integer cityId;

    public LinePoint(LatLng point) {
        this(point, null, null, null);
    }

    public LinePoint(LatLng point, String poiId, String name, Integer cityId) {
        this.point = point;
        this.poiId = poiId;
        this.name = name;
        this.cityId = cityId;
    }
}
