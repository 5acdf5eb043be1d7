package com.didi.map.global.sctx.model;

/** Where the trip is shown when a route request is made. */
public enum SctxOraDataScenes {
    APP_INSIDE(0),
    FW(1),
    LOCK_SCREEN(2);

    private final int key;

    SctxOraDataScenes(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
