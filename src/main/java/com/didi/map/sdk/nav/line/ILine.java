package com.didi.map.sdk.nav.line;

import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LineOptions;

import java.util.List;

/** A route line on the map that shows traffic and is erased as the car passes. */
public interface ILine {
    List<IMapElement> getMapElement();

    boolean isVisible();

    void setVisible(boolean visible);

    void remove();

    /** Draws the line with its traffic triples (type, from index, to index). */
    void init(String polylineId, int traffic, List<Integer> trafficIndex);

    void updateTraffic(List<Integer> trafficIndex);

    void onArrived();

    void updateFirstLine(int segIndex, int pointIndex, LatLng point);

    void setPoints(List<LatLng> points);

    void setOptions(LineOptions trafficLineOptions, LineOptions routeLineOptions);

    void removeFirstLine();
}
