package com.didi.common.map.model;

/** Stand-in for the map SDK's location value. */
public class GpsLocation {
    public String provider;
    public long time;
    public int accuracy;
    public float direction;
    public double altitude;
    public double latitude;
    public double longitude;
    public float velocity;
}
