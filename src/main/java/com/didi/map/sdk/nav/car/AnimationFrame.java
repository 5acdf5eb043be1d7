package com.didi.map.sdk.nav.car;

import com.didi.common.map.model.LatLng;

/**
 * One key frame of the car's move: where the car is drawn, the route point it is bound to and its
 * offset past that point, the fraction of the move at which it is reached, and its road status
 * ({@link com.didi.map.sdk.nav.car.driver.RoadStatus}).
 */
public class AnimationFrame {
    private final LatLng targetPosition;
    private final int bindRoadIndex;
    private final int offset;
    private float fraction;
    private boolean jump;
    private int roadStatus;
    private LatLng finalPosition;

    public AnimationFrame(LatLng targetPosition, int bindRoadIndex, int offset) {
        this.targetPosition = targetPosition;
        this.bindRoadIndex = bindRoadIndex;
        this.offset = offset;
    }

    public LatLng getTargetPosition() {
        return targetPosition;
    }

    public int getBindRoadIndex() {
        return bindRoadIndex;
    }

    public int getOffset() {
        return offset;
    }

    public float getFraction() {
        return fraction;
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
    }

    public boolean isJump() {
        return jump;
    }

    public void setIsJump(boolean jump) {
        this.jump = jump;
    }

    public int getRoadStatus() {
        return roadStatus;
    }

    public void setRoadStatus(int roadStatus) {
        this.roadStatus = roadStatus;
    }

    public LatLng getFinalPosition() {
        return finalPosition;
    }

    public void setFinalPosition(LatLng finalPosition) {
        this.finalPosition = finalPosition;
    }

    @Override
    public String toString() {
        return "AnimationFrame{" + targetPosition + ", index=" + bindRoadIndex + ", offset=" + offset
                + ", fraction=" + fraction + ", status=" + roadStatus + "}";
    }
}
