package com.didi.map.sdk.nav.inertia;

/** Stand-in for the map-matching engine's reasons to doubt a driver point. */
public enum SctxInertiaSuspiciousStatus {
    DRIVER_LOC_TOO_FAR,
    INERTIA_MATCH_FAIL
}
