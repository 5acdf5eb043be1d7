/*
 * Immutable look of one scene marker, filled from a Builder whose setters each store one value and
 * return the builder for chaining. There is no build method: callers pass the builder to the
 * public constructor, which copies every field at that moment. Fields never set stay 0, 0f or
 * null, and nothing is validated. BasePage reads the point, icon resource id and anchor to add a
 * marker, and skips the marker when the point is null.
 */
package com.didi.map.global.flow.scene.param;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;

/** How one marker of a scene looks: icon, name and its colour, anchor, z index and label padding. */
public class CommonMarkerParam {
    /**
     * A drawable resource id that BasePage decodes into the icon; it is 0 when the builder never
     * set it.
     */
    private final int markerIconResId;
    private final int addressNameColorResId;
    private final float anchorU;
    private final float anchorV;
    private final String poiId;
    /**
     * Null makes BasePage skip this marker.
     */
    private final LatLng point;
    private final String addressName;
    private final int zIndex;
    /**
     * Only the reference is kept, so changing that Padding later also changes this param.
     */
    private final Padding labelAnchorPadding;

    /**
     * Values are copied, so going on to change or reuse the builder does not alter a param already
     * made; a null builder throws NullPointerException.
     */
    public CommonMarkerParam(Builder builder) {
        markerIconResId = builder.markerIconResId;
        addressNameColorResId = builder.addressNameColorResId;
        anchorU = builder.anchorU;
        anchorV = builder.anchorV;
        poiId = builder.poiId;
        point = builder.point;
        addressName = builder.addressName;
        zIndex = builder.zIndex;
        labelAnchorPadding = builder.labelAnchorPadding;
    }

    public int getMarkerIconResId() {
        return markerIconResId;
    }

    public int getAddressNameColorResId() {
        return addressNameColorResId;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLng getPoint() {
        return point;
    }

    public String getAddressName() {
        return addressName;
    }

    public int getZIndex() {
        return zIndex;
    }

    public Padding getLabelAnchorPadding() {
        return labelAnchorPadding;
    }

    /**
     * Each setter overwrites its field, so when one is called twice the last value wins.
     */
    public static class Builder {
        private int markerIconResId;
        private int addressNameColorResId;
        private float anchorU;
        private float anchorV;
        private String poiId;
        private LatLng point;
        private String addressName;
        private int zIndex;
        private Padding labelAnchorPadding;

        public Builder markerIconResId(int v) {
            markerIconResId = v;
            return this;
        }

        public Builder addressNameColorResId(int v) {
            addressNameColorResId = v;
            return this;
        }

        public Builder anchorU(float v) {
            anchorU = v;
            return this;
        }

        public Builder anchorV(float v) {
            anchorV = v;
            return this;
        }

        public Builder poiId(String v) {
            poiId = v;
            return this;
        }

        public Builder point(LatLng v) {
            point = v;
            return this;
        }

        public Builder addressName(String v) {
            addressName = v;
            return this;
        }

        public Builder zIndex(int v) {
            zIndex = v;
            return this;
        }

        public Builder labelAnchorPadding(Padding v) {
            labelAnchorPadding = v;
            return this;
        }
    }
}
