package com.didi.sdk.address.address.entity;

import java.io.Serializable;

/** An address that the user picked: its place, name and city. */
public class Address implements Serializable, Cloneable {
    public double latitude;
    public double longitude;
    public String uid;
    public int cityId;
    public String displayName;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getUid() {
        return uid;
    }

    public int getCityId() {
        return cityId;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public Address clone() {
        try {
            return (Address) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
