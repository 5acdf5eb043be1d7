package com.didichuxing.bigdata.dp.locsdk.impl.v3.data;

/** Stand-in for the location SDK's GPS fix of a request. */
public class GpsInfoT {
    public double lat;
    public double lon;
    public float acy;
    public float spd;
}
