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

    /** No time server is reached, so network time is never available. */
    public boolean isNTPAvailable() {
        return false;
    }

    public long getNTPCurrenTimeMillis() {
        return System.currentTimeMillis();
    }
}
