package com.didichuxing.bigdata.dp.locsdk.impl.v3.data;

/** Stand-in for the location SDK's earlier fix of a request. */
public class PreLocationT {
    public double lon;
    public double lat;
    public float speed;
    public long time;
    public float accuracy;
    public String source;

    public PreLocationT(double lon, double lat, float speed, long time, float accuracy, String source) {
        this.lon = lon;
        this.lat = lat;
        this.speed = speed;
        this.time = time;
        this.accuracy = accuracy;
        this.source = source;
    }
}
