package com.didi.map.global.sctx.model;

/** How a kind of route tip shows: its label ("%s" takes the ETA) and z index. */
public class TipParam {
    private final String label;
    private final int zIndex;

    public TipParam(String label, int zIndex) {
        this.label = label;
        this.zIndex = zIndex;
    }

    public String getLabel() {
        return label;
    }

    public int getZIndex() {
        return zIndex;
    }
}
