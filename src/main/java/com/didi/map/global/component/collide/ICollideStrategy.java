package com.didi.map.global.component.collide;

import com.didi.map.global.component.collide.common.DMarker;

/** Places marker labels so that they avoid each other and what must stay clear. */
public interface ICollideStrategy {
    void addMarker(DMarker marker);

    void onDestroy();
}
