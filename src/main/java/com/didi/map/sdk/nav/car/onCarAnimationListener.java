package com.didi.map.sdk.nav.car;

import com.didi.common.map.model.LatLng;

import java.util.List;

/** Told what the car's move erases of the route line. */
public interface onCarAnimationListener {
    /** The points the car still has before the erase point. */
    void onErase(List<LatLng> animTrailPoints);

    /** The line is erased up to the point on the segment. */
    void onErase(int segmentIndex, int shapeIndex, LatLng point);

    /** The trail ahead of the car and the road not passed. */
    void onUpdateAllLine(List<LatLng> animTrailPoints, List<LatLng> remainingRoad);
}
