/*
 * Carries a line's input from the caller to a line component such as TrafficLineComponent. Points,
 * colour and width are fixed at construction. Traffic data, z-index, the earthworm flag, extra
 * settings, palette colour and tag can be set afterwards. TrafficLineComponent reads colour,
 * traffic data and z-index when it builds, so later changes take effect only on its next start.
 */
package com.didi.map.global.component.line.component;

import com.didi.common.map.model.LatLng;
import com.didi.map.global.component.line.component.traffic.TrafficData;

import java.util.List;

/** What a line component draws: the points, their traffic colours, the colour, width and z-index. */
public class LineParams {
    /**
     * Null means the whole line takes the plain colour.
     */
    private List<TrafficData> trafficData;
    /**
     * Held as given; TrafficLineComponent copies it when it is constructed.
     */
    private final List<LatLng> points;
    private final int color;
    private final int width;
    /**
     * Defaults to 0 until setZIndex is called.
     */
    private int zIndex;
    private boolean enableEarthWormLine;
    private LineExParam exParam;
    private int didiColor;
    private String tag;

    public LineParams(List<LatLng> points, int color, int width) {
        // Builds params without traffic data; the same as passing null as the first argument.
        this(null, points, color, width);
    }

    public LineParams(List<TrafficData> trafficData, List<LatLng> points, int color, int width) {
        this.trafficData = trafficData;
        this.points = points;
        this.color = color;
        this.width = width;
    }

    public List<TrafficData> getTrafficData() {
        return trafficData;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public int getWidth() {
        return width;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isEnableEarthWormLine() {
        return enableEarthWormLine;
    }

    public void setEnableEarthWormLine(boolean enable) {
        this.enableEarthWormLine = enable;
    }

    public LineExParam getExParam() {
        return exParam;
    }

    public void setExParam(LineExParam exParam) {
        this.exParam = exParam;
    }

    public void setTrafficData(List<TrafficData> trafficData) {
        this.trafficData = trafficData;
    }

    /** The line's colour id in the map engine's palette. */
    public int getDidiColor() {
        return didiColor;
    }

    public void setDidiColor(int didiColor) {
        this.didiColor = didiColor;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
