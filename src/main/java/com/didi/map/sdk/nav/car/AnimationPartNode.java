/*
 * Holds one step of the car's animation as plain public fields: the position and heading, the
 * route index and offset, how long the step lasts, the erase flags and the jump flag. The
 * constructor only copies its nine arguments in order, and every field stays writable afterwards.
 */
package com.didi.map.sdk.nav.car;

import com.didi.common.map.model.LatLng;

/** A part of the car's animation along the route, with the state of the line's erase. */
public class AnimationPartNode {
    public long totalDuration;
    public LatLng latLng;
    public int index;
    public int offset;
    public float direction;
    public boolean isEraseRunning;
    public boolean isEraseEnd;
    public boolean jump;
    public int type;

    public AnimationPartNode(long totalDuration, LatLng latLng, int index, int offset, float direction,
                             boolean isEraseRunning, boolean isEraseEnd, boolean jump, int type) {
        this.totalDuration = totalDuration;
        this.latLng = latLng;
        this.index = index;
        this.offset = offset;
        this.direction = direction;
        this.isEraseRunning = isEraseRunning;
        this.isEraseEnd = isEraseEnd;
        this.jump = jump;
        this.type = type;
    }
}
