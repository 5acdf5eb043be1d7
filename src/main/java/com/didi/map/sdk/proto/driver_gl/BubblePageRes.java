/*
 * Encodes the route service's reply as a Wire message: a return code, a message text and the
 * estimate. Like the other messages here, it is made by the constructor or by Builder.build(),
 * holds final fields, and caches its hash.
 */
package com.didi.map.sdk.proto.driver_gl;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** The route service's answer for the confirm (bubble) page. */
public final class BubblePageRes extends Message {
    /**
     * Not applied by this class; an absent ret or msg stays null.
     */
    public static final Integer DEFAULT_RET = 0;
    public static final String DEFAULT_MSG = "";

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer ret;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String msg;

    @ProtoField(tag = 3)
    public final EstimateInfo estimateInfo;

    public BubblePageRes(Integer ret, String msg, EstimateInfo estimateInfo) {
        this.ret = ret;
        this.msg = msg;
        this.estimateInfo = estimateInfo;
    }

    /**
     * Runs the public constructor first, then passes the builder to the Message base through
     * setBuilder.
     */
    private BubblePageRes(Builder builder) {
        this(builder.ret, builder.msg, builder.estimateInfo);
        setBuilder(builder);
    }

    /**
     * Compares all three fields null-safely; estimateInfo is compared by its own equals, which in
     * turn compares its routes.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BubblePageRes)) return false;
        BubblePageRes o = (BubblePageRes) other;
        return equals(ret, o.ret) && equals(msg, o.msg) && equals(estimateInfo, o.estimateInfo);
    }

    /**
     * 0 marks an uncomputed hash, so a genuine 0 is recomputed on every call.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = java.util.Arrays.hashCode(new Object[]{ret, msg, estimateInfo});
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BubblePageRes> {
        public Integer ret;
        public String msg;
        public EstimateInfo estimateInfo;

        public Builder() {
        }

        /**
         * A null message leaves every field null. estimateInfo is copied by reference, which is
         * enough because that message is immutable.
         */
        public Builder(BubblePageRes message) {
            super(message);
            if (message == null) return;
            this.ret = message.ret;
            this.msg = message.msg;
            this.estimateInfo = message.estimateInfo;
        }

        public Builder ret(Integer ret) {
            this.ret = ret;
            return this;
        }
        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }
        public Builder estimateInfo(EstimateInfo estimateInfo) {
            this.estimateInfo = estimateInfo;
            return this;
        }

        @Override
        public BubblePageRes build() {
            return new BubblePageRes(this);
        }
    }
}
