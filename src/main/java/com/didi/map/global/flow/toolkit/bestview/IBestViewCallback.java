package com.didi.map.global.flow.toolkit.bestview;

/** Told when the map should fit its elements again. */
public interface IBestViewCallback {
    void doBestView(boolean isResetMap);
}
