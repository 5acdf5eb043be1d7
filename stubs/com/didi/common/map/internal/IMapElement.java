package com.didi.common.map.internal;

import com.didi.common.map.model.LatLng;

import java.util.List;

/** Stand-in for the map SDK's drawn element: what a best view fits. */
public interface IMapElement {
    List<LatLng> getBounderPoints();
}
