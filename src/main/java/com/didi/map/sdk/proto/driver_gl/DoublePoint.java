package com.didi.map.sdk.proto.driver_gl;

/** Protocol message: a point in degrees, as float and as double, with its times (seconds). */
public final class DoublePoint {
    public final Float lat;
    public final Float lng;
    public final Double dlat;
    public final Double dlng;
    public final Long timestamp;
    public final Long gpsTimestamp;

    private DoublePoint(Builder builder) {
        this.lat = builder.lat;
        this.lng = builder.lng;
        this.dlat = builder.dlat;
        this.dlng = builder.dlng;
        this.timestamp = builder.timestamp;
        this.gpsTimestamp = builder.gpsTimestamp;
    }

    public static final class Builder {
        private Float lat;
        private Float lng;
        private Double dlat;
        private Double dlng;
        private Long timestamp;
        private Long gpsTimestamp;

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

        public DoublePoint build() {
            return new DoublePoint(this);
        }
    }
}
