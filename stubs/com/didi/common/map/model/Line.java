package com.didi.common.map.model;

import com.didi.common.map.internal.IMapElement;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a polyline that the map SDK draws: it keeps its points. */
public class Line implements IMapElement {
    private final List<LatLng> points = new ArrayList<>();
    private boolean visible = true;

    public Line(List<LatLng> points) {
        if (points != null) {
            this.points.addAll(points);
        }
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public List<LatLng> getBounderPoints() {
        return points;
    }
}
