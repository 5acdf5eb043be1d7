package com.didi.sdk.address.address.entity;

import java.io.Serializable;

/** A place the passenger picked: its POI, position, city and the search that found it. */
public class Address implements Serializable {
    public String poiId;
    public double latitude;
    public double longitude;
    public int cityId;
    public String searchId;
}
