package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.data.LocData;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;

/** Stand-in for the location SDK's fix: a point with accuracy, speed, time and its source. */
public class DIDILocation {
    private double latitude;
    private double longitude;
    private float accuracy;
    private float speed;
    private float bearing;
    private long time;
    private String source;
    private float confidence;
    private double altitude;
    private String provider;

    public static DIDILocation loadFromLocData(LocData data, Location raw) {
        if (data == null) {
            return null;
        }
        DIDILocation location = new DIDILocation();
        location.latitude = data.latitude;
        location.longitude = data.longitude;
        location.accuracy = data.accuracy;
        location.speed = data.speed;
        location.time = data.timestamp;
        location.source = data.provider;
        location.confidence = data.confidence;
        if (raw != null) {
            location.bearing = raw.getBearing();
        }
        return location;
    }

    public static DIDILocation loadFromSystemLoc(Location raw) {
        DIDILocation location = new DIDILocation();
        location.latitude = raw.getLatitude();
        location.longitude = raw.getLongitude();
        location.accuracy = raw.getAccuracy();
        location.speed = raw.getSpeed();
        location.bearing = raw.getBearing();
        location.time = raw.getTime();
        location.source = ETraceSource.gps.toString();
        location.altitude = raw.getAltitude();
        location.provider = raw.getProvider();
        return location;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getSpeed() {
        return speed;
    }

    public float getBearing() {
        return bearing;
    }

    public long getTime() {
        return time;
    }

    public String getSource() {
        return source;
    }

    public double getAltitude() {
        return altitude;
    }

    /** The Android provider of a system fix, else null. */
    public String getProvider() {
        return provider;
    }

    public float getConfidence() {
        return confidence;
    }

    @Override
    public String toString() {
        return "DIDILocation{" + latitude + "," + longitude + ", acc=" + accuracy + ", src=" + source + "}";
    }
}
