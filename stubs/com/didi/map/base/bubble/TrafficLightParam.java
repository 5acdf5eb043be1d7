package com.didi.map.base.bubble;

/** Stand-in for the map engine's traffic-light bubble params, parsed from the engine's JSON. */
public class TrafficLightParam {
    private int lightAnimIndex;
    private int arrowAnimIndex;
    private boolean singleLight;
    private String fileName;

    public int getLightAnimIndex() {
        return lightAnimIndex;
    }

    public int getArrowAnimIndex() {
        return arrowAnimIndex;
    }

    public boolean isSingleLight() {
        return singleLight;
    }

    public String getFileName() {
        return fileName;
    }
}
