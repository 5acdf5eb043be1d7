package com.didiglobal.lambo.trace.utils;

/**
 * Time helper in Lambo.
 */
public class TimeHelper {

    /**
     * The time in milliseconds since 00:00:00 UTC on January 1, 1970.
     */
    private long startTimeMillis;

    /**
     * Time in nanoseconds have elapsed since an arbitrary point in time.
     */
    private long startNanos;

    private TimeHelper() {

    }

    /**
     * Holder idiom: class initialisation creates the instance on first use, thread-safely.
     */
    public static TimeHelper getInstance() {
        return TimeHelper.Singleton.instance;
    }

    private static final class Singleton {

        static final TimeHelper instance = new TimeHelper();
    }


    /**
     * Records the wall-clock and monotonic start times. Later timestamps are
     * derived from them, so wall-clock adjustments after this call do not
     * affect them.
     */
    public void init() {

        // Calling init() again moves both bases, so timestamps taken before and after may not line
        // up.
        startTimeMillis = System.currentTimeMillis();

        startNanos = System.nanoTime();

        LMLog.d("TimeHelper", "init: " + startTimeMillis + " " + startNanos);
    }

    /**
     * Returns the current time in microseconds, computed from the start
     * wall-clock time plus the monotonic time elapsed since {@link #init()}.
     */
    public long getCurrentMicroSeconds() {

        long nanoTime = System.nanoTime();
        // Call init() first; otherwise both bases are 0 and the result is nanoTime/1000, not wall
        // time. Example: startTimeMillis 1000 with 2_500_000 ns elapsed gives 1_000_000 + 2500 =
        // 1_002_500 µs.
        long subtractTime = (nanoTime - startNanos) / 1000;
        LMLog.d("TimeHelper",
                "getCurrentMicroSeconds: " + System.currentTimeMillis() * 1000 + " " + subtractTime);

        return startTimeMillis * 1000 + subtractTime;
    }
}
