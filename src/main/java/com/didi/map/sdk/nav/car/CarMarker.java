/*
 * Wraps one map marker for the car. Position, rotation and flatness go straight to that marker.
 * The camera mode and the tilt flag are only kept here, for callers to read. The road binding and
 * frame building are handed to the single CarPositionInfo that each CarMarker owns, so
 * updateLastFrame, the two getBindRoad methods and makeCarFrame all work on that shared state.
 */
package com.didi.map.sdk.nav.car;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.map.sdk.nav.car.driver.CarPositionInfo;

/**
 * The car on the map: its marker, the camera mode it is drawn for, its icon (flat or tilted), and
 * the road binding of its last animation frame (kept by {@link CarPositionInfo}).
 */
public class CarMarker {
    /**
     * May be null: each marker accessor checks this, so getPosition gives null, getRotation gives
     * 0 and the setters do nothing.
     */
    private final Marker marker;
    private final CarPositionInfo positionInfo = new CarPositionInfo();
    private CameraMode cameraMode = CameraMode.NORTH_UP;
    private boolean tiltIcon;

    public CarMarker(Marker marker) {
        this.marker = marker;
    }

    public Marker getMarker() {
        return marker;
    }

    public LatLng getPosition() {
        return marker == null ? null : marker.getPosition();
    }

    public void setPosition(LatLng position) {
        if (marker != null) {
            marker.setPosition(position);
        }
    }

    public float getRotation() {
        return marker == null ? 0 : marker.getRotation();
    }

    public void setRotation(float rotation) {
        if (marker != null) {
            marker.setRotation(rotation);
        }
    }

    public void setFlat(boolean flat) {
        if (marker != null) {
            marker.setFlat(flat);
        }
    }

    /**
     * Sets the mode and the tilt flag together, so a mode change always states its icon as well.
     */
    public void setCameraMode(CameraMode mode, boolean tilt) {
        this.cameraMode = mode;
        this.tiltIcon = tilt;
    }

    public CameraMode getCameraMode() {
        return cameraMode;
    }

    /**
     * Changes only the tilt flag; the camera mode keeps its value, so the two can disagree until
     * the next setCameraMode.
     */
    public void change2NavTiltIcon() {
        tiltIcon = true;
    }

    public void change2NavFlatIcon() {
        tiltIcon = false;
    }

    public boolean isTiltIcon() {
        return tiltIcon;
    }

    /**
     * Order matters only inside CarPositionInfo; this class adds nothing but the handoff.
     */
    public void updateLastFrame(AnimationFrame frame) {
        positionInfo.updateLastFrame(frame);
    }

    public int getBindRoadIndex() {
        return positionInfo.getBindRoadIndex();
    }

    public int getBindRoadOffSet() {
        return positionInfo.getBindRoadOffSet();
    }

    public AnimationFrame makeCarFrame(LatLng target) {
        return positionInfo.makeCarFrame(target);
    }
}
