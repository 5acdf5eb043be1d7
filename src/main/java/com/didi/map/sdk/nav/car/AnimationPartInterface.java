/*
 * Declares what a car animator offers its callers: route points and an animate node feed its
 * moves, the camera mode and car-head zoom bounds steer the view, and stop reports its end through
 * a cancel listener.
 */
package com.didi.map.sdk.nav.car;

import com.didi.common.map.model.LatLng;
import com.didi.map.sdk.nav.car.driver.TurnEventInfo;
import com.map.sdk.nav.libc.common.DMKEventPoint;

import java.util.List;

/** The car's animation on the map: moves, turns and zooms the car and the camera along a route. */
public interface AnimationPartInterface {
    void setRoutePoints(List<LatLng> points);

    void setOnCarAnimationListener(onCarAnimationListener listener);

    /**
     * The node's index is -1 when its target is bound to no route point.
     */
    void start(AnimateNode node);

    void start(AnimateNode node, DMKEventPoint eventPoint);

    void stop(onCarAnimationCancelListener listener, boolean immediately);

    void setAnimationInterval(int interval);

    void destroy();

    /**
     * CameraMode has two choices: NORTH_UP keeps north at the top, and CAR_HEAD_UP turns the map
     * with the car's heading.
     */
    void setCameraMode(CameraMode cameraMode, boolean isFloat);

    void setCameraMode(CameraMode cameraMode);

    CameraMode getCameraMode();

    void followMyLocation(boolean follow);

    boolean isFollowMyLocation();

    void zoomToNav();

    void setCarHeadParams(int carHeadY, int carHeadScreenWidth);

    double distanceLeft();

    void setCarHeadMaxMapLevel(double maxLevel);

    void setCarHeadMinMapLevel(double minLevel);

    AnimateNode getCurrentAnimNode();

    void setIgnoreOffsetRotate(float rotate);

    void updateTurnEventInfo(TurnEventInfo info);

    void setOnAnimValueChangedListener(OnAnimValueChangedListener listener);
}
