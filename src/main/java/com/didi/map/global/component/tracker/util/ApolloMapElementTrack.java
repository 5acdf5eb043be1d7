package com.didi.map.global.component.tracker.util;

/**
 * Settings of the map-element tracking: whether it is on, how many samples at what interval (s),
 * the start and end distances to the route and the confidence distance (m), and the eda ranges.
 */
public class ApolloMapElementTrack {
    public final boolean enable;
    public final int count;
    public final int deltaTime;
    public final int startToRoute;
    public final int endToRoute;
    public final int confDistance;
    public final double edaMin;
    public final double edaMax;
    public final double edaDetaMin;
    public final double edaDetaMax;

    public ApolloMapElementTrack(boolean enable, int count, int deltaTime, int startToRoute, int endToRoute,
                                 int confDistance, double edaMin, double edaMax, double edaDetaMin, double edaDetaMax) {
        this.enable = enable;
        this.count = count;
        this.deltaTime = deltaTime;
        this.startToRoute = startToRoute;
        this.endToRoute = endToRoute;
        this.confDistance = confDistance;
        this.edaMin = edaMin;
        this.edaMax = edaMax;
        this.edaDetaMin = edaDetaMin;
        this.edaDetaMax = edaDetaMax;
    }
}
