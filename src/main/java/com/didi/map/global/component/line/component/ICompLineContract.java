package com.didi.map.global.component.line.component;

import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.LatLng;

import java.util.List;

/** A line drawn on the map by a line component. */
public interface ICompLineContract {
    void start();

    void destroy();

    void setLineVisible(boolean visible);

    void setListener(OnLineDrawStatusListener listener);

    /** The elements to fit the camera to. */
    List<IMapElement> getBestViewElements();

    /** Every point of the line, start to end. */
    List<LatLng> getAllLinePoints();
}
