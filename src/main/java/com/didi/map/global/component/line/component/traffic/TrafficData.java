package com.didi.map.global.component.line.component.traffic;

/** The colour of the line from one point index to another. */
public class TrafficData {
    public int color;
    public int fromIndex;
    public int toIndex;
}
