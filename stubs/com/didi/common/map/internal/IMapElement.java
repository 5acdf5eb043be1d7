package com.didi.common.map.internal;

import com.didi.common.map.model.LatLng;

import java.util.Collections;
import java.util.List;

/** Stand-in for the map SDK's drawn element: what a best view fits. */
public interface IMapElement {
    /** The points that a best view must show for this element. */
    default List<LatLng> getBounderPoints() {
        return Collections.emptyList();
    }
}
