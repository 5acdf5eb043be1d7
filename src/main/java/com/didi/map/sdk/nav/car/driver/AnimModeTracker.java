package com.didi.map.sdk.nav.car.driver;

import java.util.ArrayList;
import java.util.List;

/** Keeps the zoom levels at which the car-head-up tilt changed, for the animation's telemetry. */
public final class AnimModeTracker {
    public static final AnimModeTracker INSTANCE = new AnimModeTracker();
    private static final int MAX = 50;
    private final List<Double> zooms = new ArrayList<>();

    private AnimModeTracker() {
    }

    public synchronized void appendData(double zoom) {
        if (zooms.size() >= MAX) {
            zooms.remove(0);
        }
        zooms.add(zoom);
    }

    public synchronized List<Double> getData() {
        return new ArrayList<>(zooms);
    }
}
