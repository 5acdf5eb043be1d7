package com.didi.common.map.model;

import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.util.DDSphericalUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for a circle that the map SDK draws: it keeps what it was given. */
public class Circle implements IMapElement {
    private final LatLng center;
    private double radius;
    private int fillColor;
    private int strokeColor;
    private boolean visible = true;

    public Circle(CircleOptions options) {
        center = options.center;
        radius = options.radius;
        fillColor = options.fillColor;
        strokeColor = options.strokeColor;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** The four points a radius away from the centre, north, east, south and west. */
    @Override
    public List<LatLng> getBounderPoints() {
        if (center == null) {
            return Collections.emptyList();
        }
        List<LatLng> points = new ArrayList<>();
        for (int heading = 0; heading < 360; heading += 90) {
            points.add(DDSphericalUtil.computeOffset(center, radius, heading));
        }
        return points;
    }
}
