/*
 * Carries one traffic span as an immutable Wire message with three INT32 fields under tags 1 to 3.
 * It is created by the constructor, or by Builder's setters followed by build(). Value equality
 * and a lazily cached hash both cover all three fields.
 */
package com.didi.map.sdk.proto.driver_gl;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** Traffic on a stretch of the route, from one point index to another; status is an RGB colour. */
public final class TrafficItem extends Message {
    /**
     * startIndex and endIndex default to 0 and are stored without checks, so nothing here keeps
     * endIndex at or above startIndex or within the route's point count.
     */
    public static final Integer DEFAULT_STARTINDEX = 0;
    public static final Integer DEFAULT_ENDINDEX = 0;
    public static final Integer DEFAULT_STATUS = 0;

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer startIndex;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer endIndex;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer status;

    public TrafficItem(Integer startIndex, Integer endIndex, Integer status) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.status = status;
    }

    private TrafficItem(Builder builder) {
        this(builder.startIndex, builder.endIndex, builder.status);
        // setBuilder carries the builder's unknown fields over to the new message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TrafficItem)) return false;
        TrafficItem o = (TrafficItem) other;
        return equals(startIndex, o.startIndex) && equals(endIndex, o.endIndex) && equals(status, o.status);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // With all three fields 0, Arrays.hashCode runs 1, then 31*1+0 = 31, then 31*31+0 =
            // 961, then 961*31+0 = 29791, and that value is kept for later calls.
            result = java.util.Arrays.hashCode(new Object[]{startIndex, endIndex, status});
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TrafficItem> {
        public Integer startIndex;
        public Integer endIndex;
        public Integer status;

        public Builder() {
        }

        public Builder(TrafficItem message) {
            super(message);
            // A null message leaves all three fields null, as if the empty constructor had been
            // used.
            if (message == null) return;
            this.startIndex = message.startIndex;
            this.endIndex = message.endIndex;
            this.status = message.status;
        }

        public Builder startIndex(Integer startIndex) {
            this.startIndex = startIndex;
            return this;
        }
        public Builder endIndex(Integer endIndex) {
            this.endIndex = endIndex;
            return this;
        }
        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        @Override
        public TrafficItem build() {
            return new TrafficItem(this);
        }
    }
}
