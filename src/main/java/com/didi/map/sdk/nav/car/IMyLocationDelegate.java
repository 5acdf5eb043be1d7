package com.didi.map.sdk.nav.car;

import com.didi.common.map.model.LatLng;

import java.util.List;

/** The car of a shared trip and its animation along the route. */
public interface IMyLocationDelegate {
    void setIsPassenger(boolean isPassenger);

    void setCarAnimationListener(onCarAnimationListener listener);

    /** The car that the animation moves; set once it is on the map. */
    void setCarMarker(CarMarker carMarker);

    CarMarker getCarMarker();

    void setNavRoutePoints(List<LatLng> points, boolean animate);

    void setAnimationInterval(int interval);

    /** Moves the car to the node, animated when the node says so. */
    void animateTo(AnimateNode node);

    /** Stops the running animation, then tells the listener. */
    void animateCancel(onCarAnimationCancelListener listener);

    /** Metres of the route left ahead of the car; -1 without a route or car. */
    double distanceLeft();

    void destroy();
}
