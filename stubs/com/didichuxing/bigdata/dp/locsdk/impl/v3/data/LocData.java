package com.didichuxing.bigdata.dp.locsdk.impl.v3.data;

/** Stand-in for the location SDK's located point, before it becomes a DIDILocation. */
public class LocData {
    public final double longitude;
    public final double latitude;
    public final int accuracy;
    public final float confidence;
    public final float speed;
    public final long timestamp;
    public final long localTime;
    public final long elapsedRealtime;
    public final String provider;
    public final int coordinateType;

    public LocData(double longitude, double latitude, int accuracy, float confidence, float speed,
                   long timestamp, long localTime, long elapsedRealtime, String provider, int coordinateType) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.accuracy = accuracy;
        this.confidence = confidence;
        this.speed = speed;
        this.timestamp = timestamp;
        this.localTime = localTime;
        this.elapsedRealtime = elapsedRealtime;
        this.provider = provider;
        this.coordinateType = coordinateType;
    }
}
