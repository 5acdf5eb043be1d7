package com.didi.map.global.flow.scene.param;

/** The map elements of an order's scene. */
public enum MapElementId {
    ID_MARKER_START,
    ID_MARKER_END,
    ID_MARKER_WAYPOINT,
    ID_MARKER_WAYPOINT_1,
    ID_MARKER_WAYPOINT_2,
    ID_MARKER_WAYPOINT_3,
    ID_MARKER_ODPOINT
}
