/*
 * Immutable two-field protobuf message for the Wire runtime. Values are set once through the
 * public constructor or the nested Builder, whose build() hands its fields to the private
 * constructor and then calls setBuilder. Instances are compared field by field, and the hash is
 * computed lazily and cached in the inherited hashCode field.
 */
package com.didi.map.sdk.proto.driver_gl;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** A point in 1e-5 degrees. */
public final class GeoPoint extends Message {
    /**
     * Neither constructor substitutes these defaults, so a coordinate that was never set stays
     * null rather than 0.
     */
    public static final Integer DEFAULT_LAT = 0;
    public static final Integer DEFAULT_LNG = 0;

    /**
     * Held as whole units of the class's scale, so 3990000 means 39.9 degrees; even 180 degrees is
     * only 18000000, well inside int range.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer lat;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer lng;

    public GeoPoint(Integer lat, Integer lng) {
        this.lat = lat;
        this.lng = lng;
    }

    private GeoPoint(Builder builder) {
        this(builder.lat, builder.lng);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GeoPoint)) return false;
        GeoPoint o = (GeoPoint) other;
        // Both coordinates must match; a point with lat set and lng null differs from one with lng
        // 0.
        return equals(lat, o.lat) && equals(lng, o.lng);
    }

    @Override
    public int hashCode() {
        // Zero marks "not computed yet". For lat 1 and lng 2 the hash is 31*(31+1)+2 = 994, stored
        // once and reused. A hash that really is zero is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = java.util.Arrays.hashCode(new Object[]{lat, lng});
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GeoPoint> {
        public Integer lat;
        public Integer lng;

        public Builder() {
        }

        public Builder(GeoPoint message) {
            super(message);
            // super(message) runs first; a null message leaves both fields null, so build() yields
            // an empty point.
            if (message == null) return;
            this.lat = message.lat;
            this.lng = message.lng;
        }

        public Builder lat(Integer lat) {
            this.lat = lat;
            return this;
        }
        public Builder lng(Integer lng) {
            this.lng = lng;
            return this;
        }

        @Override
        public GeoPoint build() {
            return new GeoPoint(this);
        }
    }
}
