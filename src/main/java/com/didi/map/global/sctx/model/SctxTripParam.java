/*
 * Holds everything the shared-trip view needs for one order: who asks, the order's state and
 * points, request timing, and how the car, line and tips are drawn. Every setter except
 * setTipParam returns this, so values can be set in a chain; the object is mutable and keeps the
 * lists and objects it is given rather than copies. equals compares every field except the two
 * contexts, the map and the tip table, so params that differ only in those count as the same trip.
 * hashCode uses only five of the compared fields, so objects that are equal always hash alike.
 */
package com.didi.map.global.sctx.model;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.map.sdk.proto.driver_gl.OdPoint;

import java.util.EnumMap;
import java.util.List;
import java.util.Objects;

/** What a shared trip is: the order, its state and points, how its car and line look; and its route tips. */
public class SctxTripParam {
    /** The application's context. */
    private Context context;
    /** The page's context; traffic events need it. */
    private Context activityContext;
    /** The map the trip is drawn on. */
    private Map map;
    /**
     * One of the five fields hashCode uses, together with tripState, arrivedPickupPoint,
     * pickupPoint and endPoint.
     */
    private String orderId;
    /** The passenger's session token; without one no route is asked. */
    private String token;
    /**
     * Takes part in equals but not in hashCode.
     */
    private String phoneNum;
    /** 3: the driver is coming (see arrivedPickupPoint), 4: on the way to the destination. */
    private int tripState;
    /**
     * Only meaningful alongside tripState 3, where it tells whether the driver has reached the
     * pick-up point.
     */
    private boolean arrivedPickupPoint;
    private LatLng pickupPoint;
    private LatLng endPoint;
    /**
     * Kept as the caller's own list; equals compares it element by element, so later changes to
     * that list change the result of equals.
     */
    private List<OdPoint> wayPoints;
    /**
     * Compared in equals, so a new timestamp makes two params unequal even when the way points
     * themselves match.
     */
    private long wayPointsTimestamp;
    private int bizType;
    private int bizGroup;
    private String countryId;
    /** Set for a carpool trip. */
    private String tripId;
    /** The order the driver finishes first, for a serial order. */
    private String lastOrderId;
    /**
     * A primitive long, so it is 0 until set.
     */
    private long driverId;
    private String imei;
    private String clientVersion;
    /** A trip seen by someone else than the passenger (a split account). */
    private boolean readOnly;
    /** Milliseconds between two route requests. */
    private long oraRequestInterval;
    /**
     * Compared with Objects.equals, so whether two descriptors match depends on BitmapDescriptor's
     * own equals.
     */
    private BitmapDescriptor carBitmapDescriptor;
    private int carZIndex;
    private int carLabelZIndex;
    /**
     * Compared in equals along with car3DIcons, so changing either makes the params unequal.
     */
    private boolean is3DEnabled;
    /**
     * Kept as given; equals compares the icon names in order.
     */
    private List<String> car3DIcons;
    /** Whether the first route grows out of the car. */
    private boolean showExtendedAnimation;
    /** In pixels; 0: the default. */
    private int lineWidth;
    /** 0: the default. */
    private int lineColor;
    /**
     * Compared in equals like the other drawing flags.
     */
    private boolean newVersion;
    /**
     * Holds at most one TipParam per TipType; it is left out of equals and hashCode, so changing a
     * tip does not make two params unequal.
     */
    private final EnumMap<TipType, TipParam> tipParams = new EnumMap<>(TipType.class);

    public Context getContext() {
        return context;
    }

    public SctxTripParam setContext(Context context) {
        this.context = context;
        return this;
    }

    public Context getActivityContext() {
        return activityContext;
    }

    public SctxTripParam setActivityContext(Context activityContext) {
        this.activityContext = activityContext;
        return this;
    }

    public Map getMap() {
        return map;
    }

    public SctxTripParam setMap(Map map) {
        this.map = map;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Changes hashCode, so the order should not change while this object is a key in a hash-based
     * set or map.
     */
    public SctxTripParam setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getToken() {
        return token;
    }

    public SctxTripParam setToken(String token) {
        this.token = token;
        return this;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public SctxTripParam setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
        return this;
    }

    public int getTripState() {
        return tripState;
    }

    /**
     * Also part of hashCode; for example, moving from 3 to 4 changes the hash of an object already
     * stored in a HashSet.
     */
    public SctxTripParam setTripState(int tripState) {
        this.tripState = tripState;
        return this;
    }

    public boolean isArrivedPickupPoint() {
        return arrivedPickupPoint;
    }

    public SctxTripParam setArrivedPickupPoint(boolean arrivedPickupPoint) {
        this.arrivedPickupPoint = arrivedPickupPoint;
        return this;
    }

    public LatLng getPickupPoint() {
        return pickupPoint;
    }

    /**
     * Part of hashCode, so the same caution as for setOrderId applies.
     */
    public SctxTripParam setPickupPoint(LatLng pickupPoint) {
        this.pickupPoint = pickupPoint;
        return this;
    }

    public LatLng getEndPoint() {
        return endPoint;
    }

    /**
     * Part of hashCode, so the same caution as for setOrderId applies.
     */
    public SctxTripParam setEndPoint(LatLng endPoint) {
        this.endPoint = endPoint;
        return this;
    }

    public List<OdPoint> getWayPoints() {
        return wayPoints;
    }

    /**
     * Stores the list itself, not a copy.
     */
    public SctxTripParam setWayPoints(List<OdPoint> wayPoints) {
        this.wayPoints = wayPoints;
        return this;
    }

    public long getWayPointsTimestamp() {
        return wayPointsTimestamp;
    }

    /**
     * Changing only this timestamp is enough to make equals return false against the previous
     * params.
     */
    public SctxTripParam setWayPointsTimestamp(long wayPointsTimestamp) {
        this.wayPointsTimestamp = wayPointsTimestamp;
        return this;
    }

    public int getBizType() {
        return bizType;
    }

    public SctxTripParam setBizType(int bizType) {
        this.bizType = bizType;
        return this;
    }

    public int getBizGroup() {
        return bizGroup;
    }

    public SctxTripParam setBizGroup(int bizGroup) {
        this.bizGroup = bizGroup;
        return this;
    }

    public String getCountryId() {
        return countryId;
    }

    public SctxTripParam setCountryId(String countryId) {
        this.countryId = countryId;
        return this;
    }

    public String getTripId() {
        return tripId;
    }

    public SctxTripParam setTripId(String tripId) {
        this.tripId = tripId;
        return this;
    }

    public String getLastOrderId() {
        return lastOrderId;
    }

    public SctxTripParam setLastOrderId(String lastOrderId) {
        this.lastOrderId = lastOrderId;
        return this;
    }

    public long getDriverId() {
        return driverId;
    }

    public SctxTripParam setDriverId(long driverId) {
        this.driverId = driverId;
        return this;
    }

    public String getImei() {
        return imei;
    }

    public SctxTripParam setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public SctxTripParam setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
        return this;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public SctxTripParam setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        return this;
    }

    public long getOraRequestInterval() {
        return oraRequestInterval;
    }

    /**
     * Stored as given with no check, so 0 or a negative value passes through to whoever schedules
     * the requests.
     */
    public SctxTripParam setOraRequestInterval(long oraRequestInterval) {
        this.oraRequestInterval = oraRequestInterval;
        return this;
    }

    public BitmapDescriptor getCarBitmapDescriptor() {
        return carBitmapDescriptor;
    }

    public SctxTripParam setCarBitmapDescriptor(BitmapDescriptor carBitmapDescriptor) {
        this.carBitmapDescriptor = carBitmapDescriptor;
        return this;
    }

    public int getCarZIndex() {
        return carZIndex;
    }

    public SctxTripParam setCarZIndex(int carZIndex) {
        this.carZIndex = carZIndex;
        return this;
    }

    public int getCarLabelZIndex() {
        return carLabelZIndex;
    }

    public SctxTripParam setCarLabelZIndex(int carLabelZIndex) {
        this.carLabelZIndex = carLabelZIndex;
        return this;
    }

    public boolean isIs3DEnabled() {
        return is3DEnabled;
    }

    public SctxTripParam setIs3DEnabled(boolean is3DEnabled) {
        this.is3DEnabled = is3DEnabled;
        return this;
    }

    public List<String> getCar3DIcons() {
        return car3DIcons;
    }

    public SctxTripParam setCar3DIcons(List<String> car3DIcons) {
        this.car3DIcons = car3DIcons;
        return this;
    }

    public boolean isShowExtendedAnimation() {
        return showExtendedAnimation;
    }

    public SctxTripParam setShowExtendedAnimation(boolean showExtendedAnimation) {
        this.showExtendedAnimation = showExtendedAnimation;
        return this;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public SctxTripParam setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }

    public int getLineColor() {
        return lineColor;
    }

    public SctxTripParam setLineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public boolean isNewVersion() {
        return newVersion;
    }

    public SctxTripParam setNewVersion(boolean newVersion) {
        this.newVersion = newVersion;
        return this;
    }

    /**
     * Returns null for a type that has never been set.
     */
    public TipParam getTipParam(TipType type) {
        return tipParams.get(type);
    }

    /**
     * Replaces any earlier param for the same type; a null type throws NullPointerException, since
     * EnumMap rejects null keys.
     */
    public void setTipParam(TipType type, TipParam param) {
        tipParams.put(type, param);
    }

    /** The same trip, drawn the same way (the contexts and map aside). */
    @Override
    public boolean equals(Object other) {
        // The same instance is always equal to itself, without comparing any fields.
        if (this == other) {
            return true;
        }
        // A null argument or an object of another type is never equal.
        if (!(other instanceof SctxTripParam)) {
            return false;
        }
        SctxTripParam o = (SctxTripParam) other;
        // Object fields go through Objects.equals, so two nulls match; lists match element by
        // element and LatLng by its own equals.
        return Objects.equals(orderId, o.orderId) && Objects.equals(token, o.token) &&
                Objects.equals(phoneNum, o.phoneNum) && tripState == o.tripState &&
                arrivedPickupPoint == o.arrivedPickupPoint && Objects.equals(pickupPoint, o.pickupPoint) &&
                Objects.equals(endPoint, o.endPoint) && Objects.equals(wayPoints, o.wayPoints) &&
                wayPointsTimestamp == o.wayPointsTimestamp && bizType == o.bizType &&
                bizGroup == o.bizGroup && Objects.equals(countryId, o.countryId) &&
                Objects.equals(tripId, o.tripId) && Objects.equals(lastOrderId, o.lastOrderId) &&
                driverId == o.driverId && Objects.equals(imei, o.imei) &&
                Objects.equals(clientVersion, o.clientVersion) && readOnly == o.readOnly &&
                oraRequestInterval == o.oraRequestInterval &&
                Objects.equals(carBitmapDescriptor, o.carBitmapDescriptor) && carZIndex == o.carZIndex &&
                carLabelZIndex == o.carLabelZIndex && is3DEnabled == o.is3DEnabled &&
                Objects.equals(car3DIcons, o.car3DIcons) &&
                showExtendedAnimation == o.showExtendedAnimation && lineWidth == o.lineWidth &&
                lineColor == o.lineColor && newVersion == o.newVersion;
    }

    /**
     * Hashes five fields that equals also compares, so equal params always hash alike, while
     * params that differ only in other fields share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(orderId, tripState, arrivedPickupPoint, pickupPoint, endPoint);
    }
}
