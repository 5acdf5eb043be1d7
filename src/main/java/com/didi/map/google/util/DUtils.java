package com.didi.map.google.util;

import android.content.Context;
import android.graphics.Color;

import com.didi.map.sdk.proto.driver_gl.DoublePoint;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

/** Colour and location helpers of trip sharing. */
public final class DUtils {
    private DUtils() {
    }

    /** The colour {@code ratio} of the way from {@code from} to {@code to}, channel by channel. */
    public static int crColorBlend(float ratio, int from, int to) {
        return Color.argb(mix(ratio, Color.alpha(from), Color.alpha(to)), mix(ratio, Color.red(from), Color.red(to)),
                mix(ratio, Color.green(from), Color.green(to)), mix(ratio, Color.blue(from), Color.blue(to)));
    }

    private static int mix(float ratio, int a, int b) {
        return Math.round(a + (b - a) * ratio);
    }

    /** The passenger's last fix, or null. */
    public static DoublePoint getLocation(Context context) {
        DIDILocation loc = context == null ? null : DIDILocationManager.getInstance(context).getLastKnownLocation();
        if (loc == null) {
            return null;
        }
        return new DoublePoint.Builder().lat((float) loc.getLatitude()).lng((float) loc.getLongitude())
                .timestamp(loc.getTime() / 1000).build();
    }
}
