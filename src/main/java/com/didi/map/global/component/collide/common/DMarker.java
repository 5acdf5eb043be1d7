package com.didi.map.global.component.collide.common;

import com.didi.common.map.model.Marker;
import com.didi.common.map.model.Padding;

/** A marker with its label, as the collision strategy places it. */
public class DMarker {
    public String id;
    public Marker mRootMarker;
    public Marker mLabelMarker;
    public Padding mLabelMarkerPadding;
}
