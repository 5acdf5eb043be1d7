/*
 * Remembers the last animation frame so that new frames can inherit its road binding. Before any
 * frame is stored, the index reads -1 and the offset 0. makeCarFrame builds a frame at a new
 * target that keeps the last frame's road index and offset.
 */
package com.didi.map.sdk.nav.car.driver;

import com.didi.common.map.model.LatLng;
import com.didi.map.sdk.nav.car.AnimationFrame;

public class CarPositionInfo {

    private AnimationFrame lastFrame;

    public void updateLastFrame(AnimationFrame frame) {
        this.lastFrame = frame;
    }

    public int getBindRoadIndex() {
        return lastFrame == null ? -1 : lastFrame.getBindRoadIndex();
    }

    public int getBindRoadOffSet() {
        return lastFrame == null ? 0 : lastFrame.getOffset();
    }

    public AnimationFrame makeCarFrame(LatLng target) {
        return new AnimationFrame(target, getBindRoadIndex(), getBindRoadOffSet());
    }
}
