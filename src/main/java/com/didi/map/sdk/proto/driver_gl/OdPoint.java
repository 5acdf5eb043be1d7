/*
 * Holds one stop as an immutable Wire protobuf message: an INT64 id, a DoublePoint position and
 * two INT32 codes under tags 1 to 4. Instances come from the public constructor or from Builder,
 * whose setters fill public fields and whose build() hands the builder to the private constructor.
 * equals and hashCode both cover all four fields, and hashCode caches its result in a field
 * inherited from Message.
 */
package com.didi.map.sdk.proto.driver_gl;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** A stop of the order on the way, with its position and state. */
public final class OdPoint extends Message {
    /**
     * The constructors never apply these DEFAULT_ constants; an unset field stays null, so readers
     * compare against these values themselves.
     */
    public static final Long DEFAULT_POINTID = 0L;
    public static final Integer DEFAULT_POINTTYPE = 0;
    public static final Integer DEFAULT_STATUS = 0;

    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long pointId;

    /**
     * No Datatype is given here, so Wire takes the message type from the DoublePoint field type
     * and writes the nested message whole.
     */
    @ProtoField(tag = 2)
    public final DoublePoint point;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer pointType;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer status;

    public OdPoint(Long pointId, DoublePoint point, Integer pointType, Integer status) {
        this.pointId = pointId;
        this.point = point;
        this.pointType = pointType;
        this.status = status;
    }

    private OdPoint(Builder builder) {
        this(builder.pointId, builder.point, builder.pointType, builder.status);
        // setBuilder runs after every field is assigned and carries state from the builder's
        // Message.Builder base, such as unknown fields, into the message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OdPoint)) return false;
        OdPoint o = (OdPoint) other;
        return equals(pointId, o.pointId) && equals(point, o.point) && equals(pointType, o.pointType) && equals(status, o.status);
    }

    @Override
    public int hashCode() {
        // A cached 0 means the hash is not computed yet. With all four fields null,
        // Arrays.hashCode gives 31^4 = 923521, and that value is stored for later calls.
        int result = hashCode;
        if (result == 0) {
            result = java.util.Arrays.hashCode(new Object[]{pointId, point, pointType, status});
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<OdPoint> {
        public Long pointId;
        public DoublePoint point;
        public Integer pointType;
        public Integer status;

        public Builder() {
        }

        public Builder(OdPoint message) {
            super(message);
            // A null message leaves every builder field null, the same as the empty constructor.
            if (message == null) return;
            this.pointId = message.pointId;
            this.point = message.point;
            this.pointType = message.pointType;
            this.status = message.status;
        }

        public Builder pointId(Long pointId) {
            this.pointId = pointId;
            return this;
        }
        public Builder point(DoublePoint point) {
            this.point = point;
            return this;
        }
        public Builder pointType(Integer pointType) {
            this.pointType = pointType;
            return this;
        }
        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        @Override
        public OdPoint build() {
            return new OdPoint(this);
        }
    }
}
