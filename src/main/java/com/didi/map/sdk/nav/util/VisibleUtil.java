package com.didi.map.sdk.nav.util;

/** Zoom levels from ground distances (Web Mercator, 256-pixel tiles). */
public final class VisibleUtil {
    private static final double EQUATOR_METERS_PER_PIXEL = 156543.03392;

    private VisibleUtil() {
    }

    public static double getMetersPerPixel(double latitude, double zoom) {
        return EQUATOR_METERS_PER_PIXEL * Math.cos(Math.toRadians(latitude)) / Math.pow(2, zoom);
    }

    /** The zoom at which one screen point covers the given metres at the latitude. */
    public static double getBestZoomByMetersPerPonit(double latitude, double metersPerPoint) {
        return Math.log(EQUATOR_METERS_PER_PIXEL * Math.cos(Math.toRadians(latitude)) / metersPerPoint) / Math.log(2);
    }
}
