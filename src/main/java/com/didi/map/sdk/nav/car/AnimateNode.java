package com.didi.map.sdk.nav.car;

import com.didi.common.map.model.LatLng;

/**
 * A target of the car's animation: the matched point, the route point index it is bound to (-1:
 * not bound), its offset past that point and the heading.
 */
public class AnimateNode {
    public LatLng latLng;
    public int index;
    public int offSet;
    public float direction;
    public boolean animate;

    public AnimateNode(LatLng latLng, int index, int offSet, boolean animate) {
        this(latLng, index, offSet, 0, animate);
    }

    public AnimateNode(LatLng latLng, int index, int offSet, float direction, boolean animate) {
        this.latLng = latLng;
        this.index = index;
        this.offSet = offSet;
        this.direction = direction;
        this.animate = animate;
    }

    /** Whether the other node is the same target (point, index and offset). */
    public boolean compare(AnimateNode other) {
        return other != null && index == other.index && offSet == other.offSet
                && latLng != null && latLng.equals(other.latLng);
    }

    public AnimationFrame makeAnimFrame() {
        return new AnimationFrame(latLng, index, offSet);
    }

    @Override
    public String toString() {
        return "AnimateNode{" + latLng + ", index=" + index + ", offSet=" + offSet + "}";
    }
}
