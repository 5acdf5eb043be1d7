package com.map.sdk.nav.libc.common;

/** Stand-in for the native navigation engine's GPS point. */
public class RouteGuidanceGPSPoint {
    public double lat;
    public double lng;
    public float heading;
    public float velocity;
    public float accuracy;
    public long timestamp;
    public int segmentIndex = -1;
    /** Metres past the route point {@link #segmentIndex}. */
    public int shapeOffSet;
    public GeoPoint point;
    /** The engine's own match before prediction moved it. */
    public RouteGuidanceGPSPoint originMatchPoint;
}
