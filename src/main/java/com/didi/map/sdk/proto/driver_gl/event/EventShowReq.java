/*
 * Packs eight identity and context fields under tags 1 to 8 into an immutable Wire message for an
 * event query. Callers fill a Builder through chained setters or seed it from an existing request.
 * build() then passes the builder to the private constructor, which stores each value as given and
 * lets setBuilder carry over the builder's unknown fields. equals and hashCode both cover all
 * eight fields, so two requests that differ only in timestamp are unequal.
 */
package com.didi.map.sdk.proto.driver_gl.event;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** A request for the traffic events to show on a trip's route. */
public final class EventShowReq extends Message {
    /**
     * The constructors do not use these DEFAULT_ values. A field never set stays null, and Wire
     * leaves null optional fields out when it writes the message.
     */
    public static final Long DEFAULT_TIMESTAMP = 0L;
    public static final Integer DEFAULT_SOURCE = 0;
    public static final Long DEFAULT_USERID = 0L;
    public static final String DEFAULT_DIDIVERSION = "";
    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_LANG = "";
    public static final String DEFAULT_ORDERID = "";
    public static final Long DEFAULT_CURROUTEID = 0L;

    /**
     * Tag numbers, not field names, identify each value on the wire. Renaming a field does not
     * change the encoding, but changing a tag or a Datatype breaks exchange with peers that still
     * use the old numbering.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long timestamp;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer source;

    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long userId;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String didiVersion;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String token;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String lang;

    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String orderId;

    @ProtoField(tag = 8, type = Message.Datatype.INT64)
    public final Long curRouteId;

    public EventShowReq(Long timestamp, Integer source, Long userId, String didiVersion, String token, String lang, String orderId, Long curRouteId) {
        this.timestamp = timestamp;
        this.source = source;
        this.userId = userId;
        this.didiVersion = didiVersion;
        this.token = token;
        this.lang = lang;
        this.orderId = orderId;
        this.curRouteId = curRouteId;
    }

    private EventShowReq(Builder builder) {
        this(builder.timestamp, builder.source, builder.userId, builder.didiVersion, builder.token, builder.lang, builder.orderId, builder.curRouteId);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // The identity check returns at once. instanceof also turns away null, and because
        // EventShowReq is final no subclass can match.
        if (other == this) return true;
        if (!(other instanceof EventShowReq)) return false;
        EventShowReq o = (EventShowReq) other;
        return equals(timestamp, o.timestamp) && equals(source, o.source) && equals(userId, o.userId) && equals(didiVersion, o.didiVersion) && equals(token, o.token) && equals(lang, o.lang) && equals(orderId, o.orderId) && equals(curRouteId, o.curRouteId);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the base class's hashCode field. Because 0 means not computed, a
        // hash of exactly 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = java.util.Arrays.hashCode(new Object[]{timestamp, source, userId, didiVersion, token, lang, orderId, curRouteId});
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<EventShowReq> {
        public Long timestamp;
        public Integer source;
        public Long userId;
        public String didiVersion;
        public String token;
        public String lang;
        public String orderId;
        public Long curRouteId;

        public Builder() {
        }

        public Builder(EventShowReq message) {
            super(message);
            // With a null message the builder stays empty, matching new Builder().
            if (message == null) return;
            this.timestamp = message.timestamp;
            this.source = message.source;
            this.userId = message.userId;
            this.didiVersion = message.didiVersion;
            this.token = message.token;
            this.lang = message.lang;
            this.orderId = message.orderId;
            this.curRouteId = message.curRouteId;
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }
        public Builder source(Integer source) {
            this.source = source;
            return this;
        }
        public Builder userId(Long userId) {
            this.userId = userId;
            return this;
        }
        public Builder didiVersion(String didiVersion) {
            this.didiVersion = didiVersion;
            return this;
        }
        public Builder token(String token) {
            this.token = token;
            return this;
        }
        public Builder lang(String lang) {
            this.lang = lang;
            return this;
        }
        public Builder orderId(String orderId) {
            this.orderId = orderId;
            return this;
        }
        public Builder curRouteId(Long curRouteId) {
            this.curRouteId = curRouteId;
            return this;
        }

        @Override
        public EventShowReq build() {
            return new EventShowReq(this);
        }
    }
}
