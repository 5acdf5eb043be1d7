package com.didi.map.sdk.nav.inertia;

import com.didi.common.map.model.LatLng;
import com.map.sdk.nav.libc.common.DMKEventPoint;

/** Stand-in for the map-matching engine's listener: told of each match of the driver to the route. */
public interface OnLocationMatched {
    /**
     * The driver matched at point: the route segment (-1: not on the route), metres past its start,
     * metres and seconds moved by prediction, whether prediction made the point.
     */
    void onMatched(LatLng point, int segIndex, int offset, int distance, int time, boolean isSimulateLocation, DMKEventPoint eventPoint);

    void onOffRoute(int segmentIndex);

    void onSctxStateUpdate(SctxStateInfo sctxStateInfo);

    void onSctxSuspiciousJumpError(SctxInertiaSuspiciousStatus suspiciousStatus);
}
