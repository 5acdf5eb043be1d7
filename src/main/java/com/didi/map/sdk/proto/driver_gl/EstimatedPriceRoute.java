/*
 * Encodes one candidate route of a price estimate as a Wire message: a 64-bit id, its geometry as
 * DiffGeoPoints, a repeated list of traffic items, an eta and a distance. It is built by the
 * constructor or by Builder.build(), keeps the traffic list read-only, and compares and hashes by
 * all five fields.
 */
package com.didi.map.sdk.proto.driver_gl;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.List;

/** One route of the price estimate: its id, geometry and traffic. */
public final class EstimatedPriceRoute extends Message {
    /**
     * Not applied by this class; an unset routeID, eta or distance stays null.
     */
    public static final Long DEFAULT_ROUTEID = 0L;
    public static final Integer DEFAULT_ETA = 0;
    public static final Integer DEFAULT_DISTANCE = 0;

    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long routeID;

    /**
     * Held by reference; this is enough because DiffGeoPoints is itself immutable.
     */
    @ProtoField(tag = 2)
    public final DiffGeoPoints geo;

    /**
     * A repeated field kept in the order received.
     */
    @ProtoField(tag = 3, messageType = TrafficItem.class, label = Message.Label.REPEATED)
    public final List<TrafficItem> traffic;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer eta;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer distance;

    /**
     * Only traffic is copied, as a read-only list; the other values are immutable and stored as
     * given.
     */
    public EstimatedPriceRoute(Long routeID, DiffGeoPoints geo, List<TrafficItem> traffic, Integer eta, Integer distance) {
        this.routeID = routeID;
        this.geo = geo;
        this.traffic = immutableCopyOf(traffic);
        this.eta = eta;
        this.distance = distance;
    }

    /**
     * Assigns all fields through the public constructor, then passes the builder to the Message
     * base.
     */
    private EstimatedPriceRoute(Builder builder) {
        this(builder.routeID, builder.geo, builder.traffic, builder.eta, builder.distance);
        setBuilder(builder);
    }

    /**
     * Null-safe comparison of all five fields; two routes with the same id but different traffic
     * are not equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof EstimatedPriceRoute)) return false;
        EstimatedPriceRoute o = (EstimatedPriceRoute) other;
        return equals(routeID, o.routeID) && equals(geo, o.geo) && equals(traffic, o.traffic) && equals(eta, o.eta) && equals(distance, o.distance);
    }

    /**
     * 0 marks a hash not yet computed, so a genuine 0 is recomputed on every call.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = java.util.Arrays.hashCode(new Object[]{routeID, geo, traffic, eta, distance});
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<EstimatedPriceRoute> {
        public Long routeID;
        public DiffGeoPoints geo;
        public List<TrafficItem> traffic;
        public Integer eta;
        public Integer distance;

        public Builder() {
        }

        /**
         * A null message leaves every field null. traffic gets a fresh editable copy, and geo is
         * shared by reference.
         */
        public Builder(EstimatedPriceRoute message) {
            super(message);
            if (message == null) return;
            this.routeID = message.routeID;
            this.geo = message.geo;
            this.traffic = copyOf(message.traffic);
            this.eta = message.eta;
            this.distance = message.distance;
        }

        public Builder routeID(Long routeID) {
            this.routeID = routeID;
            return this;
        }
        public Builder geo(DiffGeoPoints geo) {
            this.geo = geo;
            return this;
        }
        /**
         * Throws on a list that contains a null item; assigning the field directly skips the
         * check.
         */
        public Builder traffic(List<TrafficItem> traffic) {
            this.traffic = checkForNulls(traffic);
            return this;
        }
        public Builder eta(Integer eta) {
            this.eta = eta;
            return this;
        }
        public Builder distance(Integer distance) {
            this.distance = distance;
            return this;
        }

        /**
         * No field is required: a route with no geo or traffic builds without error.
         */
        @Override
        public EstimatedPriceRoute build() {
            return new EstimatedPriceRoute(this);
        }
    }
}
