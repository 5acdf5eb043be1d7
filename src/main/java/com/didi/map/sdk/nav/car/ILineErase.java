package com.didi.map.sdk.nav.car;

import com.didi.common.map.model.LatLng;

import java.util.List;

/** Erases the part of the route line that the car has passed. */
public interface ILineErase {
    void reset();

    void setOnEraseListener(onCarAnimationListener listener);

    void doErase(List<LatLng> vertexList, LatLng current, int geoIndex, int remDist);

    void doErase(List<LatLng> vertexList, LatLng current, AnimationPartNode partNode);

    void onDestroy();
}
