package com.didi.map.sdk.nav.car;

import android.content.Context;

import com.didi.common.map.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the route of the shared trip and the route segment the car has reached, for the car's
 * turning sprites. The car here has one flat icon, so there is nothing further to load.
 */
public final class CarIconsPreloader {
    private static final CarIconsPreloader INSTANCE = new CarIconsPreloader();
    private final List<LatLng> routePoints = new ArrayList<>();
    private int segIndex = -1;

    private CarIconsPreloader() {
    }

    public static CarIconsPreloader getInstance() {
        return INSTANCE;
    }

    public synchronized void setRoutePoints(Context context, List<LatLng> points) {
        routePoints.clear();
        if (points != null) {
            routePoints.addAll(points);
        }
        segIndex = -1;
    }

    public synchronized void preloadCarIcons(int segIndex) {
        if (segIndex >= 0 && segIndex < routePoints.size()) {
            this.segIndex = segIndex;
        }
    }
}
