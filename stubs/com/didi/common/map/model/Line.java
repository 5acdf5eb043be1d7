package com.didi.common.map.model;

import com.didi.common.map.internal.IMapElement;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a polyline that the map SDK draws: it keeps its points. */
public class Line implements IMapElement {
    private final List<LatLng> points = new ArrayList<>();
    private boolean visible = true;
    private int color;
    private int zIndex;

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

    public void setPoints(List<LatLng> points) {
        this.points.clear();
        if (points != null) {
            this.points.addAll(points);
        }
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    @Override
    public List<LatLng> getBounderPoints() {
        return points;
    }
}
