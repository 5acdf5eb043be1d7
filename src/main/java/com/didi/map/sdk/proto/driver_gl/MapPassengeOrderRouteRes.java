/*
 * Carries the route service's reply for one order as a flat protobuf message with 39 fields on
 * tags 1 through 39. It ties together the other types here: tips arrive as a list of
 * Interpretation and a separate traffic-light site as InterpretationSiteInfo. The single public
 * constructor takes every field in tag order, and the Builder collects fields until build() calls
 * the private constructor, which runs setBuilder last. Six fields are lists, and only they pass
 * through immutableCopyOf on construction, copyOf in the Builder's copy constructor and
 * checkForNulls in their setters.
 */
package com.didi.map.sdk.proto.driver_gl;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.List;
import okio.ByteString;

/** The route service's answer for a passenger's order: route, driver, ETA, traffic and tips. */
public final class MapPassengeOrderRouteRes extends Message {
    /**
     * No constructor or setter substitutes these; a field absent from the reply reads null, so a
     * reader wanting the proto default compares with null and falls back to the matching constant.
     */
    public static final Integer DEFAULT_RET = 0;
    public static final String DEFAULT_MSG = "";
    public static final Long DEFAULT_ROUTEID = 0L;
    public static final Integer DEFAULT_ETA = 0;
    public static final String DEFAULT_ETASTR = "";
    public static final Integer DEFAULT_DISTANCE = 0;
    public static final Integer DEFAULT_DIRECTION = 0;
    /**
     * Bytes fields default to ByteString.EMPTY, just as string fields default to the empty string.
     */
    public static final ByteString DEFAULT_ROUTEENGINERESPACK = ByteString.EMPTY;
    public static final Long DEFAULT_LOGID = 0L;
    public static final Boolean DEFAULT_REACHTERMINAL = false;
    public static final String DEFAULT_NAVIMSGS = "";
    public static final Integer DEFAULT_ROUTEENGINETYPE = 0;
    public static final String DEFAULT_DEBUGMSG = "";
    public static final String DEFAULT_ROUTEDBID = "";
    public static final String DEFAULT_SCTXVERSION = "";
    public static final String DEFAULT_GUIDEPOINTCOPYWRITING = "";
    public static final Integer DEFAULT_RF = 0;
    public static final Long DEFAULT_DRVLOCTIMESTAMP = 0L;
    public static final ByteString DEFAULT_TRAFFICEVENT = ByteString.EMPTY;
    public static final String DEFAULT_ROADNAME = "";
    public static final Integer DEFAULT_DRVGEOINDEX = 0;
    public static final Integer DEFAULT_DRVGEODISTANCEM = 0;
    public static final Long DEFAULT_TRAFFICVERSION = 0L;
    public static final String DEFAULT_INHERITFAILEDTIPS = "";
    public static final String DEFAULT_CHOOSESRCPOIMSG = "";
    public static final Integer DEFAULT_GPBUBBLEFROMTYPE = 0;
    public static final Integer DEFAULT_CURDSTROUTEGEOINDEX = 0;
    public static final ByteString DEFAULT_SECROUTEINFO = ByteString.EMPTY;
    public static final Boolean DEFAULT_DRIVERBLUETOOTHOPEN = false;
    public static final Integer DEFAULT_CAUSE = 0;
    public static final Integer DEFAULT_DRVSTATUS = 0;
    public static final String DEFAULT_ROUTESTRING = "";

    /**
     * Scalars are boxed (Integer, Long, Boolean) so that null, meaning "not set", stays distinct
     * from 0 or false.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer ret;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String msg;

    /**
     * INT64 maps to Long; as a protobuf varint, a negative value takes ten bytes on the wire.
     */
    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long routeId;

    /**
     * A single nested message; Wire takes its class from the field's Java type, so no type or
     * messageType is given.
     */
    @ProtoField(tag = 4)
    public final DoublePoint driverPoint;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer eta;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String etaStr;

    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer distance;

    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer direction;

    /**
     * Kept as an opaque ByteString; nothing in this class parses these bytes.
     */
    @ProtoField(tag = 9, type = Message.Datatype.BYTES)
    public final ByteString routeEngineResPack;

    /**
     * Repeated message fields must name messageType because a List's element type is erased at
     * runtime; scalar lists such as naviMsgs give a type instead.
     */
    @ProtoField(tag = 10, messageType = DoublePoint.class, label = Message.Label.REPEATED)
    public final List<DoublePoint> trajPoints;

    @ProtoField(tag = 11, type = Message.Datatype.INT64)
    public final Long logId;

    /**
     * A single DiffGeoPoints message, unlike trajPoints, which is a list of separate DoublePoint
     * entries.
     */
    @ProtoField(tag = 12)
    public final DiffGeoPoints routePoints;

    /**
     * One TrafficItem per list entry, kept in wire order.
     */
    @ProtoField(tag = 13, messageType = TrafficItem.class, label = Message.Label.REPEATED)
    public final List<TrafficItem> traffic;

    /**
     * null here means the flag was not sent, which differs from an explicit false even though the
     * default is false.
     */
    @ProtoField(tag = 14, type = Message.Datatype.BOOL)
    public final Boolean reachTerminal;

    /**
     * Each string is written as its own tag-15 entry, and list order is kept when decoding.
     */
    @ProtoField(tag = 15, type = Message.Datatype.STRING, label = Message.Label.REPEATED)
    public final List<String> naviMsgs;

    @ProtoField(tag = 16, type = Message.Datatype.INT32)
    public final Integer routeEngineType;

    @ProtoField(tag = 17, type = Message.Datatype.STRING)
    public final String debugMsg;

    @ProtoField(tag = 18, messageType = OdPoint.class, label = Message.Label.REPEATED)
    public final List<OdPoint> odPoints;

    @ProtoField(tag = 19, type = Message.Datatype.STRING)
    public final String routeDbId;

    @ProtoField(tag = 20, type = Message.Datatype.STRING)
    public final String sctxVersion;

    @ProtoField(tag = 21, type = Message.Datatype.STRING)
    public final String guidePointCopywriting;

    @ProtoField(tag = 22, type = Message.Datatype.INT32)
    public final Integer rf;

    @ProtoField(tag = 23, type = Message.Datatype.INT64)
    public final Long drvLocTimestamp;

    /**
     * Another opaque payload like routeEngineResPack; only its raw bytes are held.
     */
    @ProtoField(tag = 24, type = Message.Datatype.BYTES)
    public final ByteString trafficEvent;

    /**
     * A list of strings despite the singular name; use it as a list.
     */
    @ProtoField(tag = 25, type = Message.Datatype.STRING, label = Message.Label.REPEATED)
    public final List<String> roadName;

    @ProtoField(tag = 26, type = Message.Datatype.INT32)
    public final Integer drvGeoIndex;

    @ProtoField(tag = 27, type = Message.Datatype.INT32)
    public final Integer drvGeoDistanceM;

    /**
     * A Long like routeId and logId, so all three are compared and hashed as boxed values.
     */
    @ProtoField(tag = 28, type = Message.Datatype.INT64)
    public final Long trafficVersion;

    @ProtoField(tag = 29, type = Message.Datatype.STRING)
    public final String inheritFailedTips;

    @ProtoField(tag = 30, type = Message.Datatype.STRING)
    public final String chooseSrcPoiMsg;

    @ProtoField(tag = 31, type = Message.Datatype.INT32)
    public final Integer gpBubbleFromType;

    @ProtoField(tag = 32, type = Message.Datatype.INT32)
    public final Integer curDstRouteGeoIndex;

    /**
     * A third opaque bytes field, left undecoded here.
     */
    @ProtoField(tag = 33, type = Message.Datatype.BYTES)
    public final ByteString secRouteInfo;

    @ProtoField(tag = 34, type = Message.Datatype.BOOL)
    public final Boolean driverBluetoothOpen;

    @ProtoField(tag = 35, type = Message.Datatype.INT32)
    public final Integer cause;

    @ProtoField(tag = 36, type = Message.Datatype.INT32)
    public final Integer drvStatus;

    /**
     * The field name starts with a capital letter, and the constructor parameter and Builder
     * setter keep that spelling, so callers write RouteString(...).
     */
    @ProtoField(tag = 37, type = Message.Datatype.STRING)
    public final String RouteString;

    /**
     * A list of Interpretation, each with its own code, info and site, in the order received.
     */
    @ProtoField(tag = 38, messageType = Interpretation.class, label = Message.Label.REPEATED)
    public final List<Interpretation> interpretations;

    /**
     * A single InterpretationSiteInfo held apart from the sites inside interpretations.
     */
    @ProtoField(tag = 39)
    public final InterpretationSiteInfo trafficLightSite;

    /**
     * Parameters run in tag order 1 to 39 and are positional, so swapping two Integer arguments
     * such as eta and distance still compiles and stores each value in the other's field; the
     * Builder's named setters avoid this.
     */
    public MapPassengeOrderRouteRes(Integer ret, String msg, Long routeId, DoublePoint driverPoint, Integer eta, String etaStr, Integer distance, Integer direction, ByteString routeEngineResPack, List<DoublePoint> trajPoints, Long logId, DiffGeoPoints routePoints, List<TrafficItem> traffic, Boolean reachTerminal, List<String> naviMsgs, Integer routeEngineType, String debugMsg, List<OdPoint> odPoints, String routeDbId, String sctxVersion, String guidePointCopywriting, Integer rf, Long drvLocTimestamp, ByteString trafficEvent, List<String> roadName, Integer drvGeoIndex, Integer drvGeoDistanceM, Long trafficVersion, String inheritFailedTips, String chooseSrcPoiMsg, Integer gpBubbleFromType, Integer curDstRouteGeoIndex, ByteString secRouteInfo, Boolean driverBluetoothOpen, Integer cause, Integer drvStatus, String RouteString, List<Interpretation> interpretations, InterpretationSiteInfo trafficLightSite) {
        this.ret = ret;
        this.msg = msg;
        this.routeId = routeId;
        this.driverPoint = driverPoint;
        this.eta = eta;
        this.etaStr = etaStr;
        this.distance = distance;
        this.direction = direction;
        this.routeEngineResPack = routeEngineResPack;
        // The list fields are passed through immutableCopyOf; every other field is stored as
        // given.
        this.trajPoints = immutableCopyOf(trajPoints);
        this.logId = logId;
        this.routePoints = routePoints;
        this.traffic = immutableCopyOf(traffic);
        this.reachTerminal = reachTerminal;
        this.naviMsgs = immutableCopyOf(naviMsgs);
        this.routeEngineType = routeEngineType;
        this.debugMsg = debugMsg;
        this.odPoints = immutableCopyOf(odPoints);
        this.routeDbId = routeDbId;
        this.sctxVersion = sctxVersion;
        this.guidePointCopywriting = guidePointCopywriting;
        this.rf = rf;
        this.drvLocTimestamp = drvLocTimestamp;
        this.trafficEvent = trafficEvent;
        this.roadName = immutableCopyOf(roadName);
        this.drvGeoIndex = drvGeoIndex;
        this.drvGeoDistanceM = drvGeoDistanceM;
        this.trafficVersion = trafficVersion;
        this.inheritFailedTips = inheritFailedTips;
        this.chooseSrcPoiMsg = chooseSrcPoiMsg;
        this.gpBubbleFromType = gpBubbleFromType;
        this.curDstRouteGeoIndex = curDstRouteGeoIndex;
        this.secRouteInfo = secRouteInfo;
        this.driverBluetoothOpen = driverBluetoothOpen;
        this.cause = cause;
        this.drvStatus = drvStatus;
        this.RouteString = RouteString;
        this.interpretations = immutableCopyOf(interpretations);
        this.trafficLightSite = trafficLightSite;
    }

    private MapPassengeOrderRouteRes(Builder builder) {
        // This argument list must stay aligned with the public constructor's parameter order,
        // since it is the only path from the Builder's fields into the message.
        this(builder.ret, builder.msg, builder.routeId, builder.driverPoint, builder.eta, builder.etaStr, builder.distance, builder.direction, builder.routeEngineResPack, builder.trajPoints, builder.logId, builder.routePoints, builder.traffic, builder.reachTerminal, builder.naviMsgs, builder.routeEngineType, builder.debugMsg, builder.odPoints, builder.routeDbId, builder.sctxVersion, builder.guidePointCopywriting, builder.rf, builder.drvLocTimestamp, builder.trafficEvent, builder.roadName, builder.drvGeoIndex, builder.drvGeoDistanceM, builder.trafficVersion, builder.inheritFailedTips, builder.chooseSrcPoiMsg, builder.gpBubbleFromType, builder.curDstRouteGeoIndex, builder.secRouteInfo, builder.driverBluetoothOpen, builder.cause, builder.drvStatus, builder.RouteString, builder.interpretations, builder.trafficLightSite);
        // Runs after all 39 fields are set, so the builder is attached to a complete message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MapPassengeOrderRouteRes)) return false;
        MapPassengeOrderRouteRes o = (MapPassengeOrderRouteRes) other;
        // All 39 fields take part. Lists compare element by element in order, so the same traffic
        // items in a different order make the replies unequal.
        return equals(ret, o.ret) && equals(msg, o.msg) && equals(routeId, o.routeId) && equals(driverPoint, o.driverPoint) && equals(eta, o.eta) && equals(etaStr, o.etaStr) && equals(distance, o.distance) && equals(direction, o.direction) && equals(routeEngineResPack, o.routeEngineResPack) && equals(trajPoints, o.trajPoints) && equals(logId, o.logId) && equals(routePoints, o.routePoints) && equals(traffic, o.traffic) && equals(reachTerminal, o.reachTerminal) && equals(naviMsgs, o.naviMsgs) && equals(routeEngineType, o.routeEngineType) && equals(debugMsg, o.debugMsg) && equals(odPoints, o.odPoints) && equals(routeDbId, o.routeDbId) && equals(sctxVersion, o.sctxVersion) && equals(guidePointCopywriting, o.guidePointCopywriting) && equals(rf, o.rf) && equals(drvLocTimestamp, o.drvLocTimestamp) && equals(trafficEvent, o.trafficEvent) && equals(roadName, o.roadName) && equals(drvGeoIndex, o.drvGeoIndex) && equals(drvGeoDistanceM, o.drvGeoDistanceM) && equals(trafficVersion, o.trafficVersion) && equals(inheritFailedTips, o.inheritFailedTips) && equals(chooseSrcPoiMsg, o.chooseSrcPoiMsg) && equals(gpBubbleFromType, o.gpBubbleFromType) && equals(curDstRouteGeoIndex, o.curDstRouteGeoIndex) && equals(secRouteInfo, o.secRouteInfo) && equals(driverBluetoothOpen, o.driverBluetoothOpen) && equals(cause, o.cause) && equals(drvStatus, o.drvStatus) && equals(RouteString, o.RouteString) && equals(interpretations, o.interpretations) && equals(trafficLightSite, o.trafficLightSite);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero means "not computed yet"; the 39-element array is hashed once and reused, and a
        // hash that happens to be zero is recomputed on each call.
        if (result == 0) {
            // Element order mirrors equals; a new field must be added here, in equals, in both
            // constructors and in the Builder together.
            result = java.util.Arrays.hashCode(new Object[]{ret, msg, routeId, driverPoint, eta, etaStr, distance, direction, routeEngineResPack, trajPoints, logId, routePoints, traffic, reachTerminal, naviMsgs, routeEngineType, debugMsg, odPoints, routeDbId, sctxVersion, guidePointCopywriting, rf, drvLocTimestamp, trafficEvent, roadName, drvGeoIndex, drvGeoDistanceM, trafficVersion, inheritFailedTips, chooseSrcPoiMsg, gpBubbleFromType, curDstRouteGeoIndex, secRouteInfo, driverBluetoothOpen, cause, drvStatus, RouteString, interpretations, trafficLightSite});
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable holder with public fields and chainable setters; nothing is checked until build(),
     * and any field left untouched stays null in the message.
     */
    public static final class Builder extends Message.Builder<MapPassengeOrderRouteRes> {
        public Integer ret;
        public String msg;
        public Long routeId;
        public DoublePoint driverPoint;
        public Integer eta;
        public String etaStr;
        public Integer distance;
        public Integer direction;
        public ByteString routeEngineResPack;
        public List<DoublePoint> trajPoints;
        public Long logId;
        public DiffGeoPoints routePoints;
        public List<TrafficItem> traffic;
        public Boolean reachTerminal;
        public List<String> naviMsgs;
        public Integer routeEngineType;
        public String debugMsg;
        public List<OdPoint> odPoints;
        public String routeDbId;
        public String sctxVersion;
        public String guidePointCopywriting;
        public Integer rf;
        public Long drvLocTimestamp;
        public ByteString trafficEvent;
        public List<String> roadName;
        public Integer drvGeoIndex;
        public Integer drvGeoDistanceM;
        public Long trafficVersion;
        public String inheritFailedTips;
        public String chooseSrcPoiMsg;
        public Integer gpBubbleFromType;
        public Integer curDstRouteGeoIndex;
        public ByteString secRouteInfo;
        public Boolean driverBluetoothOpen;
        public Integer cause;
        public Integer drvStatus;
        public String RouteString;
        public List<Interpretation> interpretations;
        public InterpretationSiteInfo trafficLightSite;

        public Builder() {
        }

        public Builder(MapPassengeOrderRouteRes message) {
            super(message);
            // super(message) runs first; a null message leaves every Builder field null.
            if (message == null) return;
            this.ret = message.ret;
            this.msg = message.msg;
            this.routeId = message.routeId;
            // Nested messages and ByteStrings are assigned by reference, while the six lists go
            // through copyOf.
            this.driverPoint = message.driverPoint;
            this.eta = message.eta;
            this.etaStr = message.etaStr;
            this.distance = message.distance;
            this.direction = message.direction;
            this.routeEngineResPack = message.routeEngineResPack;
            // The list is copied through copyOf before the Builder holds it.
            this.trajPoints = copyOf(message.trajPoints);
            this.logId = message.logId;
            this.routePoints = message.routePoints;
            this.traffic = copyOf(message.traffic);
            this.reachTerminal = message.reachTerminal;
            this.naviMsgs = copyOf(message.naviMsgs);
            this.routeEngineType = message.routeEngineType;
            this.debugMsg = message.debugMsg;
            this.odPoints = copyOf(message.odPoints);
            this.routeDbId = message.routeDbId;
            this.sctxVersion = message.sctxVersion;
            this.guidePointCopywriting = message.guidePointCopywriting;
            this.rf = message.rf;
            this.drvLocTimestamp = message.drvLocTimestamp;
            this.trafficEvent = message.trafficEvent;
            this.roadName = copyOf(message.roadName);
            this.drvGeoIndex = message.drvGeoIndex;
            this.drvGeoDistanceM = message.drvGeoDistanceM;
            this.trafficVersion = message.trafficVersion;
            this.inheritFailedTips = message.inheritFailedTips;
            this.chooseSrcPoiMsg = message.chooseSrcPoiMsg;
            this.gpBubbleFromType = message.gpBubbleFromType;
            this.curDstRouteGeoIndex = message.curDstRouteGeoIndex;
            this.secRouteInfo = message.secRouteInfo;
            this.driverBluetoothOpen = message.driverBluetoothOpen;
            this.cause = message.cause;
            this.drvStatus = message.drvStatus;
            this.RouteString = message.RouteString;
            this.interpretations = copyOf(message.interpretations);
            this.trafficLightSite = message.trafficLightSite;
        }

        public Builder ret(Integer ret) {
            this.ret = ret;
            return this;
        }
        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }
        public Builder routeId(Long routeId) {
            this.routeId = routeId;
            return this;
        }
        public Builder driverPoint(DoublePoint driverPoint) {
            this.driverPoint = driverPoint;
            return this;
        }
        public Builder eta(Integer eta) {
            this.eta = eta;
            return this;
        }
        public Builder etaStr(String etaStr) {
            this.etaStr = etaStr;
            return this;
        }
        public Builder distance(Integer distance) {
            this.distance = distance;
            return this;
        }
        public Builder direction(Integer direction) {
            this.direction = direction;
            return this;
        }
        public Builder routeEngineResPack(ByteString routeEngineResPack) {
            this.routeEngineResPack = routeEngineResPack;
            return this;
        }
        public Builder trajPoints(List<DoublePoint> trajPoints) {
            // Each list setter stores the list through checkForNulls, the same pattern used for
            // traffic, naviMsgs, odPoints, roadName and interpretations.
            this.trajPoints = checkForNulls(trajPoints);
            return this;
        }
        public Builder logId(Long logId) {
            this.logId = logId;
            return this;
        }
        public Builder routePoints(DiffGeoPoints routePoints) {
            this.routePoints = routePoints;
            return this;
        }
        public Builder traffic(List<TrafficItem> traffic) {
            this.traffic = checkForNulls(traffic);
            return this;
        }
        public Builder reachTerminal(Boolean reachTerminal) {
            this.reachTerminal = reachTerminal;
            return this;
        }
        public Builder naviMsgs(List<String> naviMsgs) {
            this.naviMsgs = checkForNulls(naviMsgs);
            return this;
        }
        public Builder routeEngineType(Integer routeEngineType) {
            this.routeEngineType = routeEngineType;
            return this;
        }
        public Builder debugMsg(String debugMsg) {
            this.debugMsg = debugMsg;
            return this;
        }
        public Builder odPoints(List<OdPoint> odPoints) {
            this.odPoints = checkForNulls(odPoints);
            return this;
        }
        public Builder routeDbId(String routeDbId) {
            this.routeDbId = routeDbId;
            return this;
        }
        public Builder sctxVersion(String sctxVersion) {
            this.sctxVersion = sctxVersion;
            return this;
        }
        public Builder guidePointCopywriting(String guidePointCopywriting) {
            this.guidePointCopywriting = guidePointCopywriting;
            return this;
        }
        public Builder rf(Integer rf) {
            this.rf = rf;
            return this;
        }
        public Builder drvLocTimestamp(Long drvLocTimestamp) {
            this.drvLocTimestamp = drvLocTimestamp;
            return this;
        }
        public Builder trafficEvent(ByteString trafficEvent) {
            this.trafficEvent = trafficEvent;
            return this;
        }
        public Builder roadName(List<String> roadName) {
            // Stored as a list like the other repeated fields; pass the whole list, not one name.
            this.roadName = checkForNulls(roadName);
            return this;
        }
        public Builder drvGeoIndex(Integer drvGeoIndex) {
            this.drvGeoIndex = drvGeoIndex;
            return this;
        }
        public Builder drvGeoDistanceM(Integer drvGeoDistanceM) {
            this.drvGeoDistanceM = drvGeoDistanceM;
            return this;
        }
        public Builder trafficVersion(Long trafficVersion) {
            this.trafficVersion = trafficVersion;
            return this;
        }
        public Builder inheritFailedTips(String inheritFailedTips) {
            this.inheritFailedTips = inheritFailedTips;
            return this;
        }
        public Builder chooseSrcPoiMsg(String chooseSrcPoiMsg) {
            this.chooseSrcPoiMsg = chooseSrcPoiMsg;
            return this;
        }
        public Builder gpBubbleFromType(Integer gpBubbleFromType) {
            this.gpBubbleFromType = gpBubbleFromType;
            return this;
        }
        public Builder curDstRouteGeoIndex(Integer curDstRouteGeoIndex) {
            this.curDstRouteGeoIndex = curDstRouteGeoIndex;
            return this;
        }
        public Builder secRouteInfo(ByteString secRouteInfo) {
            this.secRouteInfo = secRouteInfo;
            return this;
        }
        public Builder driverBluetoothOpen(Boolean driverBluetoothOpen) {
            this.driverBluetoothOpen = driverBluetoothOpen;
            return this;
        }
        public Builder cause(Integer cause) {
            this.cause = cause;
            return this;
        }
        public Builder drvStatus(Integer drvStatus) {
            this.drvStatus = drvStatus;
            return this;
        }
        public Builder RouteString(String RouteString) {
            this.RouteString = RouteString;
            return this;
        }
        public Builder interpretations(List<Interpretation> interpretations) {
            // The list is stored through checkForNulls in the same way as the other list setters.
            this.interpretations = checkForNulls(interpretations);
            return this;
        }
        public Builder trafficLightSite(InterpretationSiteInfo trafficLightSite) {
            // Sets only the separate site; interpretations keep their own sites.
            this.trafficLightSite = trafficLightSite;
            return this;
        }

        @Override
        public MapPassengeOrderRouteRes build() {
            // Each call builds a new message from the Builder's current fields; the Builder keeps
            // them, so it can be changed and built again.
            return new MapPassengeOrderRouteRes(this);
        }
    }
}
