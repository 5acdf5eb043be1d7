/*
 * Encodes the routes of a price estimate as one repeated Wire field. It is built by the
 * constructor or by Builder.build(), keeps the list read-only and in order, and compares and
 * hashes by that list alone.
 */
package com.didi.map.sdk.proto.driver_gl;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.List;

/** The routes of a price estimate. */
public final class EstimateInfo extends Message {


    @ProtoField(tag = 1, messageType = EstimatedPriceRoute.class, label = Message.Label.REPEATED)
    public final List<EstimatedPriceRoute> route;

    /**
     * immutableCopyOf detaches the message from the caller's list.
     */
    public EstimateInfo(List<EstimatedPriceRoute> route) {
        this.route = immutableCopyOf(route);
    }

    private EstimateInfo(Builder builder) {
        this(builder.route);
        setBuilder(builder);
    }

    /**
     * Equal only when both lists hold equal routes in the same order.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof EstimateInfo)) return false;
        EstimateInfo o = (EstimateInfo) other;
        return equals(route, o.route);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = java.util.Arrays.hashCode(new Object[]{route});
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<EstimateInfo> {
        public List<EstimatedPriceRoute> route;

        public Builder() {
        }

        /**
         * The builder gets its own copy of the routes, so editing it leaves this message alone.
         */
        public Builder(EstimateInfo message) {
            super(message);
            if (message == null) return;
            this.route = copyOf(message.route);
        }

        /**
         * A list that contains a null route is rejected here; assigning the field directly skips
         * the check.
         */
        public Builder route(List<EstimatedPriceRoute> route) {
            this.route = checkForNulls(route);
            return this;
        }

        @Override
        public EstimateInfo build() {
            return new EstimateInfo(this);
        }
    }
}
