/*
 * Places a route tip on the route. idx and point give its position and idxRange lists the indexes
 * it covers; after that it holds either lightStatus and direction, or a road name. Each public
 * constructor fills one variant and nulls the other, both through the private six-argument
 * constructor, while the Builder can set all six. The list is the one field handled by list
 * helpers: immutableCopyOf in the constructor, copyOf when copying into a Builder, and
 * checkForNulls in its setter.
 */
package com.didi.map.sdk.proto.driver_gl;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.List;

/** Where a route tip stands: the route point index and the point, with the indexes that it covers. */
public final class InterpretationSiteInfo extends Message {
    /**
     * Not substituted by any constructor; unset fields stay null, and an empty idxRange is a list,
     * not this integer.
     */
    public static final Integer DEFAULT_IDX = 0;
    public static final Integer DEFAULT_IDXRANGE = 0;
    public static final Integer DEFAULT_LIGHTSTATUS = 0;
    public static final Integer DEFAULT_DIRECTION = 0;

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer idx;

    /**
     * Uses DoublePoint rather than GeoPoint, so the point's encoding comes from that type, not
     * from the integer scale of GeoPoint.
     */
    @ProtoField(tag = 2)
    public final DoublePoint point;

    /**
     * A repeated scalar, so the INT32 type is enough and no messageType is needed; each entry is
     * one index.
     */
    @ProtoField(tag = 3, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
    public final List<Integer> idxRange;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer lightStatus;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer direction;

    /** The road's name at the site. */
    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String name;

    /**
     * name comes before idxRange in this signature; lightStatus and direction stay null.
     */
    public InterpretationSiteInfo(Integer idx, DoublePoint point, String name, List<Integer> idxRange) {
        this(idx, point, idxRange, null, null, name);
    }

    /**
     * name stays null, so a site built this way has lightStatus and direction but no road name.
     */
    public InterpretationSiteInfo(Integer idx, DoublePoint point, List<Integer> idxRange, Integer lightStatus, Integer direction) {
        this(idx, point, idxRange, lightStatus, direction, null);
    }

    private InterpretationSiteInfo(Integer idx, DoublePoint point, List<Integer> idxRange, Integer lightStatus, Integer direction, String name) {
        this.name = name;
        this.idx = idx;
        this.point = point;
        // The only list-typed field, and the only one passed through a helper; the others are
        // stored as given.
        this.idxRange = immutableCopyOf(idxRange);
        this.lightStatus = lightStatus;
        this.direction = direction;
    }

    private InterpretationSiteInfo(Builder builder) {
        this(builder.idx, builder.point, builder.idxRange, builder.lightStatus, builder.direction, builder.name);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof InterpretationSiteInfo)) return false;
        InterpretationSiteInfo o = (InterpretationSiteInfo) other;
        // idxRange compares as a List, so order and duplicates count: [4, 5] differs from [5, 4]
        // and from [4, 5, 5].
        return equals(idx, o.idx) && equals(point, o.point) && equals(idxRange, o.idxRange) && equals(lightStatus, o.lightStatus) && equals(direction, o.direction) && equals(name, o.name);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Element order mirrors equals; keep the two in step when adding a field.
            result = java.util.Arrays.hashCode(new Object[]{idx, point, idxRange, lightStatus, direction, name});
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<InterpretationSiteInfo> {
        public Integer idx;
        public DoublePoint point;
        public List<Integer> idxRange;
        public Integer lightStatus;
        public Integer direction;
        public String name;

        public Builder() {
        }

        public Builder(InterpretationSiteInfo message) {
            super(message);
            // super(message) runs first; a null message returns with all six fields null.
            if (message == null) return;
            this.idx = message.idx;
            this.point = message.point;
            this.idxRange = copyOf(message.idxRange);
            this.lightStatus = message.lightStatus;
            this.direction = message.direction;
            this.name = message.name;
        }

        public Builder idx(Integer idx) {
            this.idx = idx;
            return this;
        }
        public Builder point(DoublePoint point) {
            this.point = point;
            return this;
        }
        /**
         * Unlike the scalar setters, this one goes through checkForNulls before storing the list.
         */
        public Builder idxRange(List<Integer> idxRange) {
            this.idxRange = checkForNulls(idxRange);
            return this;
        }
        public Builder lightStatus(Integer lightStatus) {
            this.lightStatus = lightStatus;
            return this;
        }
        public Builder direction(Integer direction) {
            this.direction = direction;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        @Override
        public InterpretationSiteInfo build() {
            // Each call builds a new site from the Builder's current fields; the Builder keeps
            // them for further changes.
            return new InterpretationSiteInfo(this);
        }
    }
}
