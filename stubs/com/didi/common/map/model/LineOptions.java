package com.didi.common.map.model;

/** Stand-in for the map SDK's line options: colour, width, z-index and visibility. */
public class LineOptions {
    private int color;
    private double width;
    private int zIndex;
    private boolean visible = true;

    public LineOptions color(int color) {
        this.color = color;
        return this;
    }

    public LineOptions width(double width) {
        this.width = width;
        return this;
    }

    public LineOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public LineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public int getColor() {
        return color;
    }

    public double getWidth() {
        return width;
    }

    public int getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }
}
