/*
 * Stores the listener, the route points and the interval as they arrive, so that setCarMarker can
 * hand them to the LocatorAnimationV2 it builds for each new marker. After that, each setter also
 * forwards to the live animation. animateTo, animateCancel and distanceLeft act only through that
 * animation, and with no animation they fall back to doing nothing, calling the listener directly,
 * or returning -1.
 */
package com.didi.map.sdk.nav.car;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.map.sdk.nav.car.driver.LocatorAnimationV2;

import java.util.List;

/**
 * The car's animation on a map: once the car is on the map, a {@link LocatorAnimationV2} moves it
 * along the route; before that, nodes are dropped and a cancel is told at once.
 */
public final class MyLocation implements IMyLocationDelegate {
    private final Map map;
    private CarMarker carMarker;
    private AnimationPartInterface animation;
    private onCarAnimationListener listener;
    private List<LatLng> routePoints;
    /**
     * -1 means "never set"; only a positive value is passed on to a new animation.
     */
    private int interval = -1;

    private MyLocation(Map map) {
        this.map = map;
    }

    public static IMyLocationDelegate create(Map map) {
        return new MyLocation(map);
    }

    @Override
    public void setIsPassenger(boolean isPassenger) {
    }

    @Override
    public void setCarAnimationListener(onCarAnimationListener listener) {
        this.listener = listener;
        if (animation != null) {
            animation.setOnCarAnimationListener(listener);
        }
    }

    @Override
    public void setCarMarker(CarMarker carMarker) {
        // Setting the same marker again keeps the running animation instead of destroying and
        // rebuilding it.
        if (carMarker == this.carMarker) {
            return;
        }
        // The old animation is destroyed before the field changes, so two animations never drive
        // the map at once. A null marker leaves no animation at all.
        if (animation != null) {
            animation.destroy();
            animation = null;
        }
        this.carMarker = carMarker;
        if (carMarker != null) {
            animation = new LocatorAnimationV2(map, carMarker);
            animation.setOnCarAnimationListener(listener);
            // Replays the state cached before the marker arrived; without this, a route set
            // earlier would be lost.
            if (routePoints != null) {
                animation.setRoutePoints(routePoints);
            }
            if (interval > 0) {
                animation.setAnimationInterval(interval);
            }
        }
    }

    @Override
    public CarMarker getCarMarker() {
        return carMarker;
    }

    @Override
    public void setNavRoutePoints(List<LatLng> points, boolean animate) {
        routePoints = points;
        if (animation != null) {
            animation.setRoutePoints(points);
        }
    }

    @Override
    public void setAnimationInterval(int interval) {
        this.interval = interval;
        if (animation != null) {
            animation.setAnimationInterval(interval);
        }
    }

    @Override
    public void animateTo(AnimateNode node) {
        if (animation != null) {
            animation.start(node);
        }
    }

    /**
     * With an animation, the listener goes to stop() to be called there; with none, it is called
     * at once, and a null listener is skipped.
     */
    @Override
    public void animateCancel(onCarAnimationCancelListener listener) {
        if (animation != null) {
            animation.stop(listener, true);
        } else if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public double distanceLeft() {
        return animation == null ? -1 : animation.distanceLeft();
    }

    /**
     * Clears the marker and listener but keeps routePoints and interval, so a later setCarMarker
     * builds an animation that still has them but has no listener.
     */
    @Override
    public void destroy() {
        if (animation != null) {
            animation.destroy();
            animation = null;
        }
        carMarker = null;
        listener = null;
    }
}
