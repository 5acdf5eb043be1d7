package com.didi.globalsafetoolkit.util;

import android.os.Environment;
import android.os.StatFs;

/** The device's state for the safety toolkit's recordings. */
public final class SfEnvironment {
    /** A recording needs this much free storage (bytes). */
    static final long MIN_FREE_BYTES = 100L * 1024 * 1024;

    private SfEnvironment() {
    }

    public static boolean memoryEnough() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getAvailableBytes() >= MIN_FREE_BYTES;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
