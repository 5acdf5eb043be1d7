package com.didi.map.google.model;

/** What the trip-sharing car did between two reports. */
public class MockMovementInfo {
    /** One sample of the animated car, taken once a second. */
    public static class SctxAnimData {
        /** Network time, or -1 when unknown. */
        public long ntpTimestamp;
        public long localTime;
        public double animLat;
        public double animLng;
        /** Metres of route left ahead of the car. */
        public int carAnimEda;
        /** Metres moved since the last sample. */
        public double animDistance;
        /** Why the car jumped since the last sample, or null. */
        public String jumpOverException;
    }
}
