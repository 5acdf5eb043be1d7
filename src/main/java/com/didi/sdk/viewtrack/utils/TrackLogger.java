/*
 * Writes the view tracker's debug messages to the Android log under the tag "ViewTrack".
 */
package com.didi.sdk.viewtrack.utils;

import android.util.Log;

/**
 * The view tracker's log.
 */
public final class TrackLogger {
    private TrackLogger() {
    }

    public static void d(String msg) {
        Log.d("ViewTrack", msg);
    }
}
