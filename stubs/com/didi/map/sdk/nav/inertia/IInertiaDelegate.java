package com.didi.map.sdk.nav.inertia;

import com.didi.common.map.model.LatLng;
import com.map.sdk.nav.libc.common.RouteGuidanceGPSPoint;

import java.util.List;

/** Stand-in for the native map-matching (inertia) engine's interface, with the members the trip sharing calls. */
public interface IInertiaDelegate {
    /** Told how prediction did. */
    interface SimulateEvaluateCallback {
        void onSimulateEvaluate(java.util.Map<String, Object> result);
    }

    /** Told when a driver point can't be bound to the road. */
    interface RoadBindExceptionCallback {
        void onRoadBindException(int code);
    }

    void setPredictionApolloParams(String params);

    void setMapMatchOpConfig(String config);

    void setSimulateEvaluateCallback(SimulateEvaluateCallback callback);

    void setRoadBindExceptionCallback(RoadBindExceptionCallback callback);

    void setOrderInfo(String orderId, int orderStage);

    void setOnLocationMatched(OnLocationMatched listener);

    void setRequestIntervalInMills(int interval);

    void setRoutePoints(List<LatLng> points, boolean simulate);

    void setRoutePoints(List<LatLng> points, int destIndex, boolean simulate);

    void onRecvDriverLocation(RouteGuidanceGPSPoint point);

    /** Matches the last driver point to the route and tells the listener. */
    void getMatchPoint(boolean simulate);

    RouteGuidanceGPSPoint getLastMatchGPSPoint();

    int getMatchPointType();

    /** Metres along the route from the last match to its end; -1 without either. */
    int distanceLeft();

    int distanceLeft(RouteGuidanceGPSPoint point);

    void destroy();
}
