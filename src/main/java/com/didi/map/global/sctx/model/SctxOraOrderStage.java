package com.didi.map.global.sctx.model;

/** The stage of the order that a route request is for. */
public enum SctxOraOrderStage {
    PICKUP(1),
    ARRIVAL(2),
    UNKNOWN(0);

    private final int key;

    SctxOraOrderStage(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
