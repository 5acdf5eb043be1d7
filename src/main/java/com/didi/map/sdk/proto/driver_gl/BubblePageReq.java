/*
 * Encodes a route request as a Wire protobuf message with nine tagged fields. It is built either
 * through the public constructor or by filling a Builder and calling build(), which passes through
 * the private constructor. Every field is final and the way-point list is held read-only, so a
 * built request does not change. equals and hashCode cover all nine fields, and the hash is cached
 * after its first computation.
 */
package com.didi.map.sdk.proto.driver_gl;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.List;

/** The confirm page's route request as the route service takes it. */
public final class BubblePageReq extends Message {
    /**
     * These defaults are not applied anywhere in this class; a field left unset stays null, so
     * readers must handle null themselves.
     */
    public static final String DEFAULT_PRODUCTID = "";
    public static final String DEFAULT_CALLFROM = "";
    public static final String DEFAULT_LANG = "";
    public static final Integer DEFAULT_BIZGROUP = 0;

    /**
     * The tag numbers, not the field names, identify each field on the wire, so renumbering a tag
     * breaks compatibility with messages the service already encodes.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String productId;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String callFrom;

    @ProtoField(tag = 3)
    public final DoublePoint startPoint;

    @ProtoField(tag = 4)
    public final DoublePoint endPoint;

    /**
     * A repeated field, so the points keep their list order on the wire.
     */
    @ProtoField(tag = 5, messageType = DoublePoint.class, label = Message.Label.REPEATED)
    public final List<DoublePoint> wayPoints;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String lang;

    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer bizGroup;

    @ProtoField(tag = 8, type = Message.Datatype.ENUM)
    public final TravelMode travelMode;

    @ProtoField(tag = 9, type = Message.Datatype.ENUM)
    public final EpfOrderType epfOrderType;

    /**
     * wayPoints goes through immutableCopyOf, so later changes to the caller's list do not reach
     * this message.
     */
    public BubblePageReq(String productId, String callFrom, DoublePoint startPoint, DoublePoint endPoint, List<DoublePoint> wayPoints, String lang, Integer bizGroup, TravelMode travelMode, EpfOrderType epfOrderType) {
        this.productId = productId;
        this.callFrom = callFrom;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.wayPoints = immutableCopyOf(wayPoints);
        this.lang = lang;
        this.bizGroup = bizGroup;
        this.travelMode = travelMode;
        this.epfOrderType = epfOrderType;
    }

    /**
     * setBuilder hands the builder to the Message base after every field has been assigned.
     */
    private BubblePageReq(Builder builder) {
        this(builder.productId, builder.callFrom, builder.startPoint, builder.endPoint, builder.wayPoints, builder.lang, builder.bizGroup, builder.travelMode, builder.epfOrderType);
        setBuilder(builder);
    }

    /**
     * The instanceof test also rejects null. Fields are compared with Message's null-safe equals,
     * so two requests that both leave a field unset still match.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BubblePageReq)) return false;
        BubblePageReq o = (BubblePageReq) other;
        return equals(productId, o.productId) && equals(callFrom, o.callFrom) && equals(startPoint, o.startPoint) && equals(endPoint, o.endPoint) && equals(wayPoints, o.wayPoints) && equals(lang, o.lang) && equals(bizGroup, o.bizGroup) && equals(travelMode, o.travelMode) && equals(epfOrderType, o.epfOrderType);
    }

    /**
     * 0 stands for "not computed yet", so a hash that really is 0 is recomputed on each call.
     * Because every field is final, the cached value never goes stale.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = java.util.Arrays.hashCode(new Object[]{productId, callFrom, startPoint, endPoint, wayPoints, lang, bizGroup, travelMode, epfOrderType});
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BubblePageReq> {
        public String productId;
        public String callFrom;
        public DoublePoint startPoint;
        public DoublePoint endPoint;
        public List<DoublePoint> wayPoints;
        public String lang;
        public Integer bizGroup;
        public TravelMode travelMode;
        public EpfOrderType epfOrderType;

        public Builder() {
        }

        /**
         * A null message gives an empty builder. copyOf gives the builder its own list of way
         * points, so editing it leaves the message's read-only list alone.
         */
        public Builder(BubblePageReq message) {
            super(message);
            if (message == null) return;
            this.productId = message.productId;
            this.callFrom = message.callFrom;
            this.startPoint = message.startPoint;
            this.endPoint = message.endPoint;
            this.wayPoints = copyOf(message.wayPoints);
            this.lang = message.lang;
            this.bizGroup = message.bizGroup;
            this.travelMode = message.travelMode;
            this.epfOrderType = message.epfOrderType;
        }

        public Builder productId(String productId) {
            this.productId = productId;
            return this;
        }
        public Builder callFrom(String callFrom) {
            this.callFrom = callFrom;
            return this;
        }
        public Builder startPoint(DoublePoint startPoint) {
            this.startPoint = startPoint;
            return this;
        }
        public Builder endPoint(DoublePoint endPoint) {
            this.endPoint = endPoint;
            return this;
        }
        /**
         * checkForNulls rejects a list that contains a null element, so the failure comes here
         * rather than at encoding. Writing the public field directly skips this check.
         */
        public Builder wayPoints(List<DoublePoint> wayPoints) {
            this.wayPoints = checkForNulls(wayPoints);
            return this;
        }
        public Builder lang(String lang) {
            this.lang = lang;
            return this;
        }
        public Builder bizGroup(Integer bizGroup) {
            this.bizGroup = bizGroup;
            return this;
        }
        public Builder travelMode(TravelMode travelMode) {
            this.travelMode = travelMode;
            return this;
        }
        public Builder epfOrderType(EpfOrderType epfOrderType) {
            this.epfOrderType = epfOrderType;
            return this;
        }

        /**
         * build adds no checks of its own: any field left unset is null in the message.
         */
        @Override
        public BubblePageReq build() {
            return new BubblePageReq(this);
        }
    }
}
