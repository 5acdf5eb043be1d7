package com.didi.payment.ut.log;

import android.util.Log;

/**
 * The wallet's error log: each failure with the task that it broke.
 */
public final class FinLogUT {

    private FinLogUT() {
    }

    public static void logErrorAndTask(String task, Throwable t) {
        Log.e("FinLogUT", task, t);
    }
}
