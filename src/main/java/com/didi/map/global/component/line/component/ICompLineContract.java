package com.didi.map.global.component.line.component;

import com.didi.common.map.internal.IMapElement;

import java.util.List;

/** A line drawn on the map by a line component. */
public interface ICompLineContract {
    void start();

    void destroy();

    void setLineVisible(boolean visible);

    void setListener(OnLineDrawStatusListener listener);

    /** The elements to fit the camera to. */
    List<IMapElement> getBestViewElements();
}
