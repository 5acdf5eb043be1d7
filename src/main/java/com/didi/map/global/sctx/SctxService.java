package com.didi.map.global.sctx;

import android.graphics.Rect;

import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.map.global.sctx.event_reveal.TrafficEventModel;
import com.didi.map.global.sctx.model.EtaEdaInfo;
import com.didi.map.global.sctx.model.SctxTripParam;
import com.didi.map.global.sctx.model.TipType;
import com.didi.map.sdk.nav.car.CarMarker;
import com.didi.map.sdk.nav.inertia.SctxStateInfo;
import com.didi.map.sdk.proto.driver_gl.MapPassengeOrderRouteRes;
import com.didi.map.sdk.proto.driver_gl.OdPoint;
import com.didi.map.sdk.proto.driver_gl.TravelMode;

import java.util.List;

/** Trip sharing as its page uses it: the driver's car and route on the passenger's map. */
public interface SctxService {

    /** What the page tells trip sharing, and is told by it; what a page leaves out does nothing. */
    interface SctxCallback {
        /** The screen areas that tips of the kind must keep clear of. */
        default List<Rect> getCollideAvoidRect(TipType type) {
            return java.util.Collections.emptyList();
        }

        /** Whether traffic events are shown in drop-off. */
        default boolean enableTrafficEvent() {
            return false;
        }

        default void onSyncStart() {
        }

        default void onSyncSuccess(MapPassengeOrderRouteRes res) {
        }

        default void onSyncFail(Exception e) {
        }

        default void onEtaEdaUpdate(EtaEdaInfo info) {
        }

        /** The server's stage of the order is ahead of the page's (4: the order is no longer served). */
        default void onAbnormalOrderStageCallback(int stage) {
        }

        /** Debug builds: the server switched the order. */
        default void orderChanged() {
        }

        default void onMatched(LatLng point) {
        }

        default void onSctxStateUpdate(SctxStateInfo info) {
        }

        default void onRouteAnimationStart() {
        }

        default void onRouteAnimationEnd() {
        }

        /** A read-only trip's start and end, as the route runs. */
        default void onStartDestinationUpdate(LatLng start, LatLng end) {
        }

        default void onWayPointsStateUpdate(boolean updating, List<OdPoint> wayPoints) {
        }

        default void onWayPointsStateUpdateForMiniBus(List<OdPoint> odPoints) {
        }

        /** The car and the line are both shown, for the first time. */
        default void onDrawCarAndLineSuccess() {
        }

        /** The driver left the route and a new one is drawn. */
        default void goingOffCourse() {
        }

        default void lineUpdated() {
        }

        default void onLineStartEndUpdate(LatLng start, LatLng end) {
        }

        /** The car is near a traffic event: the page shows its dialog and hands the answer back. */
        default void onTrafficEventTrigger(TrafficEventModel event) {
        }
    }

    /** Who the passenger is, read for each request. */
    interface UserInfoGetter {
        String getUserId();

        String getUserRole();

        TravelMode getTravelMode();
    }

    void registerSctxCallback(SctxCallback callback);

    void unRegisterSctxCallback(SctxCallback callback);

    void setUserInfoGetter(UserInfoGetter getter);

    /** Starts sharing: the route is asked for again and again, the car and line drawn. */
    void enter();

    void resume();

    void pause();

    /** Stops sharing for good: a last (cancel) request is sent and everything leaves the map. */
    void leave();

    /** A new trip (or state): sharing starts again with it. */
    void update(SctxTripParam param);

    void updateDestination(LatLng latLng);

    void updatePickupPoint(LatLng latLng);

    void setWayPoints(List<OdPoint> wayPoints, long odPointTimestamp);

    void setOraRequestInterval(long interval);

    void setCarIcon(BitmapDescriptor carIcon);

    boolean set3DCarIcons(boolean is3DCar, List<String> car3DUrls);

    List<LatLng> getRoutePoints();

    List<LatLng> getRemainingRoutePoints();

    List<Line> getLines();

    List<IMapElement> getBestViewElements();

    double getRemainingRouteDistance();

    double getRemainingRoadDistance();

    LatLng getDriverPoint();

    CarMarker getCarMarker();

    /** The passenger's answer in a traffic event's dialog. */
    void handleTriggerEventDialog(TrafficEventModel model, int actionType);
}
