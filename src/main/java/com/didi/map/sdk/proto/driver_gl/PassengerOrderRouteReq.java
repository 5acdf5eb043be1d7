/*
 * Holds a route query as an immutable Wire message of 31 fields under tags 1 to 31: strings, INT32
 * and INT64 numbers, booleans, the TravelMode enum, three DoublePoint messages and a repeated list
 * of OdPoint stops. A Builder is filled through chained setters or copied from an existing
 * request. build() hands the builder to the private constructor, which forwards every field to the
 * public one in declaration order. equals and hashCode each cover all 31 fields, and the hash is
 * computed once and cached. odPoints is the only value not assigned exactly as passed.
 */
package com.didi.map.sdk.proto.driver_gl;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.List;

/** A passenger's request for the route of an order. */
public final class PassengerOrderRouteReq extends Message {
    /**
     * The constructors do not apply any of these defaults. An unset field stays null, and Wire
     * leaves null optional fields out when writing, so the receiver sees the field as absent.
     */
    public static final String DEFAULT_ORDERID = "";
    public static final Integer DEFAULT_ORDERSTAGE = 0;
    public static final Integer DEFAULT_BIZTYPE = 0;
    public static final Boolean DEFAULT_ISNEEDTRAJ = false;
    public static final String DEFAULT_VERSION = "";
    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_PHONENUM = "";
    public static final Long DEFAULT_DRIVERID = 0L;
    public static final Long DEFAULT_CURROUTEID = 0L;
    public static final String DEFAULT_IMEI = "";
    public static final Long DEFAULT_TIMESTAMP = 0L;
    public static final String DEFAULT_DIDIVERSION = "";
    public static final String DEFAULT_LASTORDERID = "";
    public static final Boolean DEFAULT_NONEEDGEO = false;
    public static final String DEFAULT_PRODUCTID = "";
    public static final String DEFAULT_COUNTRYID = "";
    public static final String DEFAULT_SDKMAPTYPE = "";
    public static final String DEFAULT_LANG = "";
    public static final String DEFAULT_TRAVELID = "";
    public static final Integer DEFAULT_RECPPSTATE = 0;
    public static final Boolean DEFAULT_PUSHBTMSG = false;
    public static final Integer DEFAULT_BIZGROUP = 0;
    public static final Long DEFAULT_PASSENGERID = 0L;
    public static final Long DEFAULT_ODPOINTSTIMESTAMP = 0L;
    public static final Boolean DEFAULT_READONLY = false;
    public static final Boolean DEFAULT_NEEDDRVTRAJ = false;

    /**
     * Each field's tag, not its name, identifies it on the wire. The tags run unbroken from 1 to
     * 31, and changing a tag or its Datatype breaks exchange with peers built from the old schema.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String orderId;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer orderStage;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer bizType;

    /**
     * Because the field is declared ENUM, Wire writes TravelMode.getValue(), 0 to 2, and leaves a
     * null travelMode out. There is no DEFAULT_TRAVELMODE among the defaults above.
     */
    @ProtoField(tag = 4, type = Message.Datatype.ENUM)
    public final TravelMode travelMode;

    @ProtoField(tag = 5, type = Message.Datatype.BOOL)
    public final Boolean isNeedTraj;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String version;

    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String token;

    /**
     * token, phoneNum and imei are plain STRING fields written exactly as set. They also take part
     * in equals and hashCode, so two requests that differ only in token are unequal.
     */
    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String phoneNum;

    /**
     * driverId, curRouteId, timestamp, passengerId and odPointsTimestamp are INT64 fields carried
     * as Long, so they can hold values beyond int range.
     */
    @ProtoField(tag = 9, type = Message.Datatype.INT64)
    public final Long driverId;

    @ProtoField(tag = 10, type = Message.Datatype.INT64)
    public final Long curRouteId;

    @ProtoField(tag = 11, type = Message.Datatype.STRING)
    public final String imei;

    @ProtoField(tag = 12, type = Message.Datatype.INT64)
    public final Long timestamp;

    @ProtoField(tag = 13, type = Message.Datatype.STRING)
    public final String didiVersion;

    @ProtoField(tag = 14, type = Message.Datatype.STRING)
    public final String lastOrderId;

    @ProtoField(tag = 15, type = Message.Datatype.BOOL)
    public final Boolean noNeedGeo;

    @ProtoField(tag = 16, type = Message.Datatype.STRING)
    public final String productId;

    @ProtoField(tag = 17, type = Message.Datatype.STRING)
    public final String countryId;

    @ProtoField(tag = 18, type = Message.Datatype.STRING)
    public final String sdkmaptype;

    @ProtoField(tag = 19, type = Message.Datatype.STRING)
    public final String lang;

    @ProtoField(tag = 20, type = Message.Datatype.STRING)
    public final String travelId;

    /**
     * recPPState is an INT32 whose default is 0, and no range check is applied to it here.
     */
    @ProtoField(tag = 21, type = Message.Datatype.INT32)
    public final Integer recPPState;

    /**
     * Message fields such as psgPoint give no Datatype. Wire takes the type from DoublePoint and
     * writes the nested message whole.
     */
    @ProtoField(tag = 22)
    public final DoublePoint psgPoint;

    @ProtoField(tag = 23, type = Message.Datatype.BOOL)
    public final Boolean pushBtMsg;

    @ProtoField(tag = 24, type = Message.Datatype.INT32)
    public final Integer bizGroup;

    @ProtoField(tag = 25, type = Message.Datatype.INT64)
    public final Long passengerId;

    /**
     * This field is REPEATED with messageType OdPoint, so each stop is written as its own tag-26
     * entry in list order and the receiver sees the same order as odPoints.
     */
    @ProtoField(tag = 26, messageType = OdPoint.class, label = Message.Label.REPEATED)
    public final List<OdPoint> odPoints;

    /**
     * odPointsTimestamp is sent separately from odPoints. Nothing in this class ties the two
     * together, so each is set independently through the builder.
     */
    @ProtoField(tag = 27, type = Message.Datatype.INT64)
    public final Long odPointsTimestamp;

    @ProtoField(tag = 28, type = Message.Datatype.BOOL)
    public final Boolean readOnly;

    @ProtoField(tag = 29, type = Message.Datatype.BOOL)
    public final Boolean needDrvTraj;

    /**
     * pickupEndPoint and orderEndPoint, like psgPoint, are whole DoublePoint messages, under tags
     * 30 and 31. Each may be left null independently of orderStage.
     */
    @ProtoField(tag = 30)
    public final DoublePoint pickupEndPoint;

    @ProtoField(tag = 31)
    public final DoublePoint orderEndPoint;

    /**
     * The public constructor takes all 31 values by position. Many neighbouring parameters share a
     * type, with several Strings, Longs and Booleans in a row, so swapping two arguments still
     * compiles; the Builder's named setters avoid that risk.
     */
    public PassengerOrderRouteReq(String orderId, Integer orderStage, Integer bizType, TravelMode travelMode, Boolean isNeedTraj, String version, String token, String phoneNum, Long driverId, Long curRouteId, String imei, Long timestamp, String didiVersion, String lastOrderId, Boolean noNeedGeo, String productId, String countryId, String sdkmaptype, String lang, String travelId, Integer recPPState, DoublePoint psgPoint, Boolean pushBtMsg, Integer bizGroup, Long passengerId, List<OdPoint> odPoints, Long odPointsTimestamp, Boolean readOnly, Boolean needDrvTraj, DoublePoint pickupEndPoint, DoublePoint orderEndPoint) {
        this.orderId = orderId;
        this.orderStage = orderStage;
        this.bizType = bizType;
        this.travelMode = travelMode;
        this.isNeedTraj = isNeedTraj;
        this.version = version;
        this.token = token;
        this.phoneNum = phoneNum;
        this.driverId = driverId;
        this.curRouteId = curRouteId;
        this.imei = imei;
        this.timestamp = timestamp;
        this.didiVersion = didiVersion;
        this.lastOrderId = lastOrderId;
        this.noNeedGeo = noNeedGeo;
        this.productId = productId;
        this.countryId = countryId;
        this.sdkmaptype = sdkmaptype;
        this.lang = lang;
        this.travelId = travelId;
        this.recPPState = recPPState;
        this.psgPoint = psgPoint;
        this.pushBtMsg = pushBtMsg;
        this.bizGroup = bizGroup;
        this.passengerId = passengerId;
        // odPoints goes through Wire's immutableCopyOf helper rather than straight assignment; it
        // is the only field handled this way.
        this.odPoints = immutableCopyOf(odPoints);
        this.odPointsTimestamp = odPointsTimestamp;
        this.readOnly = readOnly;
        this.needDrvTraj = needDrvTraj;
        this.pickupEndPoint = pickupEndPoint;
        this.orderEndPoint = orderEndPoint;
    }

    /**
     * The constructor is private, so the only path from a Builder to a message goes through
     * build().
     */
    private PassengerOrderRouteReq(Builder builder) {
        // Arguments follow field declaration order exactly. Adding a field means extending this
        // call, the public constructor, equals, hashCode and the builder's copy constructor
        // together.
        this(builder.orderId, builder.orderStage, builder.bizType, builder.travelMode, builder.isNeedTraj, builder.version, builder.token, builder.phoneNum, builder.driverId, builder.curRouteId, builder.imei, builder.timestamp, builder.didiVersion, builder.lastOrderId, builder.noNeedGeo, builder.productId, builder.countryId, builder.sdkmaptype, builder.lang, builder.travelId, builder.recPPState, builder.psgPoint, builder.pushBtMsg, builder.bizGroup, builder.passengerId, builder.odPoints, builder.odPointsTimestamp, builder.readOnly, builder.needDrvTraj, builder.pickupEndPoint, builder.orderEndPoint);
        // setBuilder runs after all fields are set and carries the builder's unknown fields into
        // the message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        // The class is final, so this instanceof check admits only PassengerOrderRouteReq and
        // turns away null.
        if (!(other instanceof PassengerOrderRouteReq)) return false;
        PassengerOrderRouteReq o = (PassengerOrderRouteReq) other;
        // Message.equals(a, b) treats two nulls as equal. odPoints compares as lists, element by
        // element through OdPoint.equals, so the order of the stops matters.
        return equals(orderId, o.orderId) && equals(orderStage, o.orderStage) && equals(bizType, o.bizType) && equals(travelMode, o.travelMode) && equals(isNeedTraj, o.isNeedTraj) && equals(version, o.version) && equals(token, o.token) && equals(phoneNum, o.phoneNum) && equals(driverId, o.driverId) && equals(curRouteId, o.curRouteId) && equals(imei, o.imei) && equals(timestamp, o.timestamp) && equals(didiVersion, o.didiVersion) && equals(lastOrderId, o.lastOrderId) && equals(noNeedGeo, o.noNeedGeo) && equals(productId, o.productId) && equals(countryId, o.countryId) && equals(sdkmaptype, o.sdkmaptype) && equals(lang, o.lang) && equals(travelId, o.travelId) && equals(recPPState, o.recPPState) && equals(psgPoint, o.psgPoint) && equals(pushBtMsg, o.pushBtMsg) && equals(bizGroup, o.bizGroup) && equals(passengerId, o.passengerId) && equals(odPoints, o.odPoints) && equals(odPointsTimestamp, o.odPointsTimestamp) && equals(readOnly, o.readOnly) && equals(needDrvTraj, o.needDrvTraj) && equals(pickupEndPoint, o.pickupEndPoint) && equals(orderEndPoint, o.orderEndPoint);
    }

    @Override
    public int hashCode() {
        // hashCode is an inherited field where 0 means not computed. The first call hashes all 31
        // values and stores the result, so a message whose values hash to exactly 0 is rehashed on
        // every call.
        int result = hashCode;
        if (result == 0) {
            // Arrays.hashCode starts at 1 and folds in each value as 31*result + hash(value),
            // counting null as 0 and letting int overflow wrap. The array's order shapes the
            // value, but equal messages still get equal hashes.
            result = java.util.Arrays.hashCode(new Object[]{orderId, orderStage, bizType, travelMode, isNeedTraj, version, token, phoneNum, driverId, curRouteId, imei, timestamp, didiVersion, lastOrderId, noNeedGeo, productId, countryId, sdkmaptype, lang, travelId, recPPState, psgPoint, pushBtMsg, bizGroup, passengerId, odPoints, odPointsTimestamp, readOnly, needDrvTraj, pickupEndPoint, orderEndPoint});
            hashCode = result;
        }
        return result;
    }

    /**
     * Builder fields are public and mutable, and build() reads them as they stand. A builder may
     * therefore be reused, and each build() creates a separate message from the current values.
     */
    public static final class Builder extends Message.Builder<PassengerOrderRouteReq> {
        public String orderId;
        public Integer orderStage;
        public Integer bizType;
        public TravelMode travelMode;
        public Boolean isNeedTraj;
        public String version;
        public String token;
        public String phoneNum;
        public Long driverId;
        public Long curRouteId;
        public String imei;
        public Long timestamp;
        public String didiVersion;
        public String lastOrderId;
        public Boolean noNeedGeo;
        public String productId;
        public String countryId;
        public String sdkmaptype;
        public String lang;
        public String travelId;
        public Integer recPPState;
        public DoublePoint psgPoint;
        public Boolean pushBtMsg;
        public Integer bizGroup;
        public Long passengerId;
        public List<OdPoint> odPoints;
        public Long odPointsTimestamp;
        public Boolean readOnly;
        public Boolean needDrvTraj;
        public DoublePoint pickupEndPoint;
        public DoublePoint orderEndPoint;

        public Builder() {
        }

        /**
         * super(message) lets the Message.Builder base take over state such as unknown fields. A
         * null message then returns early and leaves an empty builder.
         */
        public Builder(PassengerOrderRouteReq message) {
            super(message);
            if (message == null) return;
            this.orderId = message.orderId;
            this.orderStage = message.orderStage;
            this.bizType = message.bizType;
            this.travelMode = message.travelMode;
            this.isNeedTraj = message.isNeedTraj;
            this.version = message.version;
            this.token = message.token;
            this.phoneNum = message.phoneNum;
            this.driverId = message.driverId;
            this.curRouteId = message.curRouteId;
            this.imei = message.imei;
            this.timestamp = message.timestamp;
            this.didiVersion = message.didiVersion;
            this.lastOrderId = message.lastOrderId;
            this.noNeedGeo = message.noNeedGeo;
            this.productId = message.productId;
            this.countryId = message.countryId;
            this.sdkmaptype = message.sdkmaptype;
            this.lang = message.lang;
            this.travelId = message.travelId;
            this.recPPState = message.recPPState;
            this.psgPoint = message.psgPoint;
            this.pushBtMsg = message.pushBtMsg;
            this.bizGroup = message.bizGroup;
            this.passengerId = message.passengerId;
            // copyOf is used only for the list; the other 30 fields are assigned by reference.
            this.odPoints = copyOf(message.odPoints);
            this.odPointsTimestamp = message.odPointsTimestamp;
            this.readOnly = message.readOnly;
            this.needDrvTraj = message.needDrvTraj;
            this.pickupEndPoint = message.pickupEndPoint;
            this.orderEndPoint = message.orderEndPoint;
        }

        public Builder orderId(String orderId) {
            this.orderId = orderId;
            return this;
        }
        public Builder orderStage(Integer orderStage) {
            this.orderStage = orderStage;
            return this;
        }
        public Builder bizType(Integer bizType) {
            this.bizType = bizType;
            return this;
        }
        public Builder travelMode(TravelMode travelMode) {
            this.travelMode = travelMode;
            return this;
        }
        public Builder isNeedTraj(Boolean isNeedTraj) {
            this.isNeedTraj = isNeedTraj;
            return this;
        }
        public Builder version(String version) {
            this.version = version;
            return this;
        }
        public Builder token(String token) {
            this.token = token;
            return this;
        }
        public Builder phoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
            return this;
        }
        public Builder driverId(Long driverId) {
            this.driverId = driverId;
            return this;
        }
        public Builder curRouteId(Long curRouteId) {
            this.curRouteId = curRouteId;
            return this;
        }
        public Builder imei(String imei) {
            this.imei = imei;
            return this;
        }
        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }
        public Builder didiVersion(String didiVersion) {
            this.didiVersion = didiVersion;
            return this;
        }
        public Builder lastOrderId(String lastOrderId) {
            this.lastOrderId = lastOrderId;
            return this;
        }
        public Builder noNeedGeo(Boolean noNeedGeo) {
            this.noNeedGeo = noNeedGeo;
            return this;
        }
        public Builder productId(String productId) {
            this.productId = productId;
            return this;
        }
        public Builder countryId(String countryId) {
            this.countryId = countryId;
            return this;
        }
        public Builder sdkmaptype(String sdkmaptype) {
            this.sdkmaptype = sdkmaptype;
            return this;
        }
        public Builder lang(String lang) {
            this.lang = lang;
            return this;
        }
        public Builder travelId(String travelId) {
            this.travelId = travelId;
            return this;
        }
        public Builder recPPState(Integer recPPState) {
            this.recPPState = recPPState;
            return this;
        }
        public Builder psgPoint(DoublePoint psgPoint) {
            this.psgPoint = psgPoint;
            return this;
        }
        public Builder pushBtMsg(Boolean pushBtMsg) {
            this.pushBtMsg = pushBtMsg;
            return this;
        }
        public Builder bizGroup(Integer bizGroup) {
            this.bizGroup = bizGroup;
            return this;
        }
        public Builder passengerId(Long passengerId) {
            this.passengerId = passengerId;
            return this;
        }
        public Builder odPoints(List<OdPoint> odPoints) {
            // checkForNulls checks the list when it is set, so a list holding a null OdPoint is
            // rejected here rather than at build() or when writing.
            this.odPoints = checkForNulls(odPoints);
            return this;
        }
        public Builder odPointsTimestamp(Long odPointsTimestamp) {
            this.odPointsTimestamp = odPointsTimestamp;
            return this;
        }
        public Builder readOnly(Boolean readOnly) {
            this.readOnly = readOnly;
            return this;
        }
        public Builder needDrvTraj(Boolean needDrvTraj) {
            this.needDrvTraj = needDrvTraj;
            return this;
        }
        public Builder pickupEndPoint(DoublePoint pickupEndPoint) {
            this.pickupEndPoint = pickupEndPoint;
            return this;
        }
        public Builder orderEndPoint(DoublePoint orderEndPoint) {
            this.orderEndPoint = orderEndPoint;
            return this;
        }

        @Override
        public PassengerOrderRouteReq build() {
            // build() does no validation of its own: any field left null, including orderId, stays
            // null in the message.
            return new PassengerOrderRouteReq(this);
        }
    }
}
