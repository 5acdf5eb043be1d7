package com.didi.common.map.listener;

/** Stand-in for the map SDK's touch listener. */
public interface OnMapGestureListener {
    boolean onDown(float x, float y);

    boolean onUp(float x, float y);

    boolean onFling(float vx, float vy);

    boolean onScroll(float dx, float dy);

    boolean onSingleTap(float x, float y);

    boolean onDoubleTap(float x, float y);

    boolean onLongPress(float x, float y);

    void onMapStable();
}
