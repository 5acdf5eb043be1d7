package com.didi.map.global.component.line.component;

/** Told when a line component has drawn its line. */
public interface OnLineDrawStatusListener {
    void onLineDrawFinished();
}
