/*
 * A plain mutable holder for one marker's id, point, icon, anchor, z order and address name, with
 * no checks: each setter stores its value as given and each getter returns it, so an unset field
 * reads null, 0 or 0f.
 */
package com.didi.map.global.component.markers.view;

import android.graphics.Bitmap;

import com.didi.common.map.model.LatLng;

/** What a marker shows: id, point, icon, anchor, z order and name. */
public class MarkerModel {
    private String id;
    private LatLng point;
    /**
     * Only the reference to the bitmap is stored, so a bitmap changed or recycled elsewhere is
     * what this model shows.
     */
    private Bitmap markerIcon;
    private float anchorU;
    private float anchorV;
    /**
     * Stays 0 until setZOrder is called.
     */
    private int zOrder;
    private String addressName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public LatLng getPoint() {
        return point;
    }

    public void setPoint(LatLng point) {
        this.point = point;
    }

    public Bitmap getMarkerIcon() {
        return markerIcon;
    }

    public void setMarkerIcon(Bitmap markerIcon) {
        this.markerIcon = markerIcon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public void setAnchorU(float anchorU) {
        this.anchorU = anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setAnchorV(float anchorV) {
        this.anchorV = anchorV;
    }

    public int getZOrder() {
        return zOrder;
    }

    public void setZOrder(int zOrder) {
        this.zOrder = zOrder;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }
}
