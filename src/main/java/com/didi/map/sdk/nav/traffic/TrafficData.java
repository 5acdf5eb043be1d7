package com.didi.map.sdk.nav.traffic;

/** The colour of a stretch of the route line, from one point index to another. */
public class TrafficData {
    public int color;
    public int minorColor;
    public int fromIndex;
    public int toIndex;
}
