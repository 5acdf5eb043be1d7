/*
 * Wraps one route tip as three optional parts: an InterpretationCode for the kind of tip, an
 * InterpretationInfo with its bubble or rule details, and an InterpretationSiteInfo placing it on
 * the route. The response type below carries a list of these. Instances are immutable; the Builder
 * gathers the parts and build() passes them to the private constructor, which then calls
 * setBuilder.
 */
package com.didi.map.sdk.proto.driver_gl;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** One tip on the route. */
public final class Interpretation extends Message {


    /**
     * Encoded as the enum's getValue() number under tag 1, not as its ordinal or name.
     */
    @ProtoField(tag = 1, type = Message.Datatype.ENUM)
    public final InterpretationCode code;

    /**
     * No type is given because this is a nested message; Wire takes the message class from the
     * field's Java type.
     */
    @ProtoField(tag = 2)
    public final InterpretationInfo info;

    @ProtoField(tag = 3)
    public final InterpretationSiteInfo site;

    public Interpretation(InterpretationCode code, InterpretationInfo info, InterpretationSiteInfo site) {
        this.code = code;
        this.info = info;
        this.site = site;
    }

    /**
     * Same as the other constructor with the last two arguments swapped. The differing parameter
     * types pick the overload, so a call passing a bare null for both info and site matches both
     * constructors and does not compile; cast one null to choose.
     */
    public Interpretation(InterpretationCode code, InterpretationSiteInfo site, InterpretationInfo info) {
        this(code, info, site);
    }

    private Interpretation(Builder builder) {
        this(builder.code, builder.info, builder.site);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Interpretation)) return false;
        Interpretation o = (Interpretation) other;
        // All three parts must be equal, so the same code and info placed at a different site
        // makes a different tip.
        return equals(code, o.code) && equals(info, o.info) && equals(site, o.site);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Element order mirrors equals; a field added to the class must be added here and in
            // equals together, or equal tips could hash differently.
            result = java.util.Arrays.hashCode(new Object[]{code, info, site});
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Interpretation> {
        public InterpretationCode code;
        public InterpretationInfo info;
        public InterpretationSiteInfo site;

        public Builder() {
        }

        public Builder(Interpretation message) {
            super(message);
            // A null message leaves code, info and site null.
            if (message == null) return;
            this.code = message.code;
            this.info = message.info;
            this.site = message.site;
        }

        public Builder code(InterpretationCode code) {
            this.code = code;
            return this;
        }
        public Builder info(InterpretationInfo info) {
            this.info = info;
            return this;
        }
        public Builder site(InterpretationSiteInfo site) {
            this.site = site;
            return this;
        }

        @Override
        public Interpretation build() {
            return new Interpretation(this);
        }
    }
}
