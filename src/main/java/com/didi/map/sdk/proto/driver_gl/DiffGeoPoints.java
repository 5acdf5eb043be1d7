/*
 * Encodes a polyline as a Wire message: one base point and two repeated integer lists of deltas.
 * The lists are kept as given; this class does no decoding, so turning the values into coordinates
 * falls to the reader. It is built by the constructor or by Builder.build(), keeps read-only
 * lists, and caches its hash.
 */
package com.didi.map.sdk.proto.driver_gl;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.List;

/** A polyline as a base point (1e-5 degrees) and cumulative deltas (1e-7 degrees). */
public final class DiffGeoPoints extends Message {
    /**
     * These defaults are not applied here: an unset list becomes whatever immutableCopyOf makes of
     * null, not a list of zeros.
     */
    public static final Integer DEFAULT_DLATS = 0;
    public static final Integer DEFAULT_DLNGS = 0;

    @ProtoField(tag = 1)
    public final GeoPoint base;

    @ProtoField(tag = 2, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
    public final List<Integer> dlats;

    /**
     * Nothing here checks that dlats and dlngs have the same length.
     */
    @ProtoField(tag = 3, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
    public final List<Integer> dlngs;

    /**
     * Both lists are stored as read-only copies, so the caller may reuse its own lists afterwards.
     */
    public DiffGeoPoints(GeoPoint base, List<Integer> dlats, List<Integer> dlngs) {
        this.base = base;
        this.dlats = immutableCopyOf(dlats);
        this.dlngs = immutableCopyOf(dlngs);
    }

    private DiffGeoPoints(Builder builder) {
        this(builder.base, builder.dlats, builder.dlngs);
        setBuilder(builder);
    }

    /**
     * Lists compare by element and order, so the same deltas in another order make a different
     * polyline.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DiffGeoPoints)) return false;
        DiffGeoPoints o = (DiffGeoPoints) other;
        return equals(base, o.base) && equals(dlats, o.dlats) && equals(dlngs, o.dlngs);
    }

    /**
     * Arrays.hashCode over base and both lists; 0 means not yet computed.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = java.util.Arrays.hashCode(new Object[]{base, dlats, dlngs});
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DiffGeoPoints> {
        public GeoPoint base;
        public List<Integer> dlats;
        public List<Integer> dlngs;

        public Builder() {
        }

        /**
         * A null message gives an empty builder. The lists are copied so they can be edited, and
         * base is shared by reference because it is an immutable message.
         */
        public Builder(DiffGeoPoints message) {
            super(message);
            if (message == null) return;
            this.base = message.base;
            this.dlats = copyOf(message.dlats);
            this.dlngs = copyOf(message.dlngs);
        }

        public Builder base(GeoPoint base) {
            this.base = base;
            return this;
        }
        /**
         * Rejects lists that contain a null element; assigning the field directly skips the check.
         */
        public Builder dlats(List<Integer> dlats) {
            this.dlats = checkForNulls(dlats);
            return this;
        }
        public Builder dlngs(List<Integer> dlngs) {
            this.dlngs = checkForNulls(dlngs);
            return this;
        }

        @Override
        public DiffGeoPoints build() {
            return new DiffGeoPoints(this);
        }
    }
}
