package com.map.sdk.nav.libc.common;

/** Stand-in for the native navigation engine's event point: the route index of the next event. */
public class DMKEventPoint {
    public int geoIndex = -1;
}
