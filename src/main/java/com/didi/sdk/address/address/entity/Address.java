/*
 * Keeps a picked place as public fields with plain getters, and copies itself through clone.
 */
package com.didi.sdk.address.address.entity;

import java.io.Serializable;

/** A place the passenger picked: its POI, position, city and the search that found it. */
public class Address implements Serializable, Cloneable {
    public String poiId;
    public double latitude;
    public double longitude;
    public int cityId;
    public String searchId;
    public String uid;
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
            // Shallow field-by-field copy: the numbers are copied and the copy shares the same
            // String objects, which cannot change.
            return (Address) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen here because the class implements Cloneable, so super.clone does not
            // throw.
            throw new AssertionError(e);
        }
    }
}
