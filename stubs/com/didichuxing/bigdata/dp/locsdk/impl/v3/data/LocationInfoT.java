package com.didichuxing.bigdata.dp.locsdk.impl.v3.data;

/** Stand-in for the location SDK's candidate location of a response. */
public class LocationInfoT {
    public double lon_gcj;
    public double lat_gcj;
    public float accuracy;
    public float confidence;
}
