package com.didichuxing.bigdata.dp.locsdk.ntp;

/**
 * Stand-in for the location SDK's network time: no time server is reached, so the network time
 * is the device clock.
 */
public final class TimeServiceManager {
    private static final TimeServiceManager INSTANCE = new TimeServiceManager();

    private TimeServiceManager() {
    }

    public static TimeServiceManager getInstance() {
        return INSTANCE;
    }

    public long getNTPCurrenTimeMillis() {
        return System.currentTimeMillis();
    }
}
