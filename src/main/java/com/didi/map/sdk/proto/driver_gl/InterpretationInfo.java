/*
 * Holds the detail of one route tip, with bubble fields and rule fields side by side. Each public
 * constructor fills one group and leaves the other null. The five-argument one sets the bubble
 * numbers and the rule pair with text null, and the four-argument one sets the bubble numbers and
 * text with the rule pair null. Both go through the private six-argument constructor, which the
 * Builder also uses when all six must be set.
 */
package com.didi.map.sdk.proto.driver_gl;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** A congestion bubble: its status (2 slow, 3 jammed) with the ETA and distance through it. */
public final class InterpretationInfo extends Message {
    /**
     * Not applied anywhere here; an unset field reads null, not zero, so a reader wanting the
     * proto default checks for null first.
     */
    public static final Integer DEFAULT_BUBBLESTATUS = 0;
    public static final Integer DEFAULT_BUBBLEETA = 0;
    public static final Integer DEFAULT_BUBBLEEDA = 0;
    public static final String DEFAULT_TEXT = "";

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer bubbleStatus;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer bubbleETA;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer bubbleEDA;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String text;

    /** A traffic rule's type and its value (such as a speed limit). */
    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer ruleType;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer ruleValue;

    /**
     * Parameter order differs from the field order: ETA and EDA come before status. A call with
     * (120, 800, 3, null, null) stores bubbleStatus 3, bubbleETA 120 and bubbleEDA 800, and
     * passing status first would silently swap them.
     */
    public InterpretationInfo(Integer bubbleETA, Integer bubbleEDA, Integer bubbleStatus, Integer ruleType, Integer ruleValue) {
        this(bubbleStatus, bubbleETA, bubbleEDA, null, ruleType, ruleValue);
    }

    /**
     * Leaves ruleType and ruleValue null, so a bubble built this way carries no rule.
     */
    public InterpretationInfo(Integer bubbleStatus, Integer bubbleETA, Integer bubbleEDA, String text) {
        this(bubbleStatus, bubbleETA, bubbleEDA, text, null, null);
    }

    /**
     * Assignment order inside does not matter, but each final field must be assigned exactly once
     * before the constructor returns.
     */
    private InterpretationInfo(Integer bubbleStatus, Integer bubbleETA, Integer bubbleEDA, String text, Integer ruleType, Integer ruleValue) {
        this.ruleType = ruleType;
        this.ruleValue = ruleValue;
        this.bubbleStatus = bubbleStatus;
        this.bubbleETA = bubbleETA;
        this.bubbleEDA = bubbleEDA;
        this.text = text;
    }

    private InterpretationInfo(Builder builder) {
        this(builder.bubbleStatus, builder.bubbleETA, builder.bubbleEDA, builder.text, builder.ruleType, builder.ruleValue);
        // Called only after every field is assigned, so the builder is attached to a fully built
        // message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof InterpretationInfo)) return false;
        InterpretationInfo o = (InterpretationInfo) other;
        // All six fields take part, so two infos differing only in text or only in ruleValue are
        // not equal.
        return equals(bubbleStatus, o.bubbleStatus) && equals(bubbleETA, o.bubbleETA) && equals(bubbleEDA, o.bubbleEDA) && equals(text, o.text) && equals(ruleType, o.ruleType) && equals(ruleValue, o.ruleValue);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Element order mirrors equals; a field added to the class must be added here and in
            // equals together, or equal objects could get different hashes.
            result = java.util.Arrays.hashCode(new Object[]{bubbleStatus, bubbleETA, bubbleEDA, text, ruleType, ruleValue});
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<InterpretationInfo> {
        public Integer bubbleStatus;
        public Integer bubbleETA;
        public Integer bubbleEDA;
        public String text;
        public Integer ruleType;
        public Integer ruleValue;

        public Builder() {
        }

        public Builder(InterpretationInfo message) {
            super(message);
            // super(message) runs first; a null message returns with every field null, so build()
            // yields an empty info.
            if (message == null) return;
            this.bubbleStatus = message.bubbleStatus;
            this.bubbleETA = message.bubbleETA;
            this.bubbleEDA = message.bubbleEDA;
            this.text = message.text;
            this.ruleType = message.ruleType;
            this.ruleValue = message.ruleValue;
        }

        public Builder bubbleStatus(Integer bubbleStatus) {
            this.bubbleStatus = bubbleStatus;
            return this;
        }
        public Builder bubbleETA(Integer bubbleETA) {
            this.bubbleETA = bubbleETA;
            return this;
        }
        public Builder bubbleEDA(Integer bubbleEDA) {
            this.bubbleEDA = bubbleEDA;
            return this;
        }
        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder ruleType(Integer ruleType) {
            this.ruleType = ruleType;
            return this;
        }
        public Builder ruleValue(Integer ruleValue) {
            this.ruleValue = ruleValue;
            return this;
        }

        @Override
        public InterpretationInfo build() {
            return new InterpretationInfo(this);
        }
    }
}
