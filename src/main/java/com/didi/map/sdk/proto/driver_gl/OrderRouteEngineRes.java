/*
 * Wraps four scalar fields under tags 1 to 4 as an immutable Wire message, built either directly
 * or through Builder's chained setters and build(). equals compares the fields one by one with
 * null-tolerant checks. hashCode computes Arrays.hashCode over the fields once and keeps the
 * result in the inherited hashCode field.
 */
package com.didi.map.sdk.proto.driver_gl;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The route engine's packed state of an order, sent in a route reply's routeEngineResPack: the
 * order's stage as the server sees it (1 driving to pick-up, 2 waiting at pick-up, 4 driving to the
 * destination, 5 ended), whether the line may be shown, and the ETA (min) and distance (m) to show
 * when it may not.
 */
public final class OrderRouteEngineRes extends Message {
    public static final Integer DEFAULT_STAGE = 0;
    /**
     * A reader falling back to these defaults gets a visible line and -1 for eta and distance,
     * values that differ from a real 0 minutes or 0 metres. The constructor does not use them and
     * keeps nulls as given.
     */
    public static final Boolean DEFAULT_LINEVISIBLE = true;
    public static final Integer DEFAULT_ETA = -1;
    public static final Integer DEFAULT_DISTANCE = -1;

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer stage;

    @ProtoField(tag = 2, type = Message.Datatype.BOOL)
    public final Boolean lineVisible;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer eta;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer distance;

    public OrderRouteEngineRes(Integer stage, Boolean lineVisible, Integer eta, Integer distance) {
        this.stage = stage;
        this.lineVisible = lineVisible;
        this.eta = eta;
        this.distance = distance;
    }

    private OrderRouteEngineRes(Builder builder) {
        this(builder.stage, builder.lineVisible, builder.eta, builder.distance);
        // setBuilder passes state held by the builder's Message.Builder base, such as unknown
        // fields, into the new message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OrderRouteEngineRes)) return false;
        OrderRouteEngineRes o = (OrderRouteEngineRes) other;
        return equals(stage, o.stage) && equals(lineVisible, o.lineVisible) && equals(eta, o.eta) && equals(distance, o.distance);
    }

    @Override
    public int hashCode() {
        // 0 stands for not yet computed, so a message whose fields hash to exactly 0 is rehashed
        // on each call.
        int result = hashCode;
        if (result == 0) {
            result = java.util.Arrays.hashCode(new Object[]{stage, lineVisible, eta, distance});
            hashCode = result;
        }
        return result;
    }

    /**
     * Unlike the other builders in this package, this one has no constructor that takes an
     * existing message, so changing one value means setting all four fields again.
     */
    public static final class Builder extends Message.Builder<OrderRouteEngineRes> {
        public Integer stage;
        public Boolean lineVisible;
        public Integer eta;
        public Integer distance;

        public Builder() {
        }

        public Builder stage(Integer stage) {
            this.stage = stage;
            return this;
        }
        public Builder lineVisible(Boolean lineVisible) {
            this.lineVisible = lineVisible;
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

        @Override
        public OrderRouteEngineRes build() {
            return new OrderRouteEngineRes(this);
        }
    }
}
