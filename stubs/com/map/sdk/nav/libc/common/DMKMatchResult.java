package com.map.sdk.nav.libc.common;

/** Stand-in for the native navigation engine's road-match result: the matched point on the route. */
public class DMKMatchResult {
    public double lat;
    public double lng;
    public int segIndex = -1;
    public int offset;
}
