package com.didi.map.global.sctx.model;

import com.didi.common.map.model.LatLng;
import com.didi.map.sdk.proto.driver_gl.TrafficItem;

import java.util.List;

/** The state a shared trip keeps between route replies. */
public class SctxDataCache {
    /** The previous trip's order, state and arrival, kept by an update. */
    public String orderId;
    public int orderState;
    public boolean isWaitingState;
    /** Set by an update; the next start rebuilds the parts. */
    public boolean isSctxParamUpdated;

    /** The points asked for: the pick-up and destination. */
    public LatLng orderPickupPoint;
    public LatLng orderDestPoint;
    public boolean isDestModified;
    /** When the way points were last set (0: never). */
    public long lastGetWayPointTime;
    public String userRole;

    public boolean enableDrawLine = true;
    /** The last route that changed, and its traffic. */
    public List<LatLng> routePoints;
    public List<TrafficItem> trafficItems;
    public boolean isRouteChanged;
    public boolean isFirstRecvRoutes = true;
    public boolean isExtendedAnimating;
    public long lastReceiveRouteTime;

    /** Forgets the replies of the route: its points, traffic and the animation state. */
    public void clear() {
        routePoints = null;
        trafficItems = null;
        isRouteChanged = false;
        isFirstRecvRoutes = true;
        isExtendedAnimating = false;
        isDestModified = false;
        lastReceiveRouteTime = 0;
    }
}
