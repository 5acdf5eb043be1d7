/*
 * Encodes one point for the route service as a Wire message. Each coordinate has two fields: a
 * 32-bit float (lat, lng) and a 64-bit double (dlat, dlng). Two 64-bit times go with the point.
 * All six fields are optional boxed values, so any of them may be null. It is made by the
 * constructor or by Builder.build(), and equals and hashCode cover all six fields.
 */
package com.didi.map.sdk.proto.driver_gl;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** A point of the route service: degrees as floats and doubles, with its times. */
public final class DoublePoint extends Message {
    /**
     * None of these defaults is applied by this class; an unset field stays null rather than 0.
     */
    public static final Float DEFAULT_LAT = 0f;
    public static final Float DEFAULT_LNG = 0f;
    public static final Double DEFAULT_DLAT = 0d;
    public static final Double DEFAULT_DLNG = 0d;
    public static final Long DEFAULT_TIMESTAMP = 0L;
    public static final Long DEFAULT_GPSTIMESTAMP = 0L;

    /**
     * A float holds 24 significant bits, so near 116 degrees its step is 2^-17 ≈ 7.6e-6 degrees,
     * under a metre; the double fields keep far finer steps.
     */
    @ProtoField(tag = 1, type = Message.Datatype.FLOAT)
    public final Float lat;

    @ProtoField(tag = 2, type = Message.Datatype.FLOAT)
    public final Float lng;

    /**
     * dlat and dlng are separate fields from lat and lng; this class neither fills one pair from
     * the other nor checks that they agree.
     */
    @ProtoField(tag = 3, type = Message.Datatype.DOUBLE)
    public final Double dlat;

    @ProtoField(tag = 4, type = Message.Datatype.DOUBLE)
    public final Double dlng;

    /**
     * Both times are plain 64-bit integers; this class neither fixes their unit nor compares them.
     */
    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public final Long timestamp;

    @ProtoField(tag = 6, type = Message.Datatype.INT64)
    public final Long gpsTimestamp;

    /**
     * Every argument is an immutable boxed value, so the fields are stored as given, with no
     * copies.
     */
    public DoublePoint(Float lat, Float lng, Double dlat, Double dlng, Long timestamp, Long gpsTimestamp) {
        this.lat = lat;
        this.lng = lng;
        this.dlat = dlat;
        this.dlng = dlng;
        this.timestamp = timestamp;
        this.gpsTimestamp = gpsTimestamp;
    }

    private DoublePoint(Builder builder) {
        this(builder.lat, builder.lng, builder.dlat, builder.dlng, builder.timestamp, builder.gpsTimestamp);
        setBuilder(builder);
    }

    /**
     * Uses Float.equals and Double.equals, so NaN matches NaN while 0.0 and -0.0 count as
     * different.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DoublePoint)) return false;
        DoublePoint o = (DoublePoint) other;
        return equals(lat, o.lat) && equals(lng, o.lng) && equals(dlat, o.dlat) && equals(dlng, o.dlng) && equals(timestamp, o.timestamp) && equals(gpsTimestamp, o.gpsTimestamp);
    }

    /**
     * Hashes all six fields; a computed value of 0 is not cached in practice, because 0 marks "not
     * computed".
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = java.util.Arrays.hashCode(new Object[]{lat, lng, dlat, dlng, timestamp, gpsTimestamp});
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DoublePoint> {
        public Float lat;
        public Float lng;
        public Double dlat;
        public Double dlng;
        public Long timestamp;
        public Long gpsTimestamp;

        public Builder() {
        }

        /**
         * A null message leaves the builder empty; otherwise all six values are copied as they
         * are.
         */
        public Builder(DoublePoint message) {
            super(message);
            if (message == null) return;
            this.lat = message.lat;
            this.lng = message.lng;
            this.dlat = message.dlat;
            this.dlng = message.dlng;
            this.timestamp = message.timestamp;
            this.gpsTimestamp = message.gpsTimestamp;
        }

        public Builder lat(Float lat) {
            this.lat = lat;
            return this;
        }
        public Builder lng(Float lng) {
            this.lng = lng;
            return this;
        }
        public Builder dlat(Double dlat) {
            this.dlat = dlat;
            return this;
        }
        public Builder dlng(Double dlng) {
            this.dlng = dlng;
            return this;
        }
        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }
        public Builder gpsTimestamp(Long gpsTimestamp) {
            this.gpsTimestamp = gpsTimestamp;
            return this;
        }

        /**
         * Nothing is validated: a point with only some fields set builds without error.
         */
        @Override
        public DoublePoint build() {
            return new DoublePoint(this);
        }
    }
}
