package com.didi.common.map;

/** Stand-in for the map SDK's options of a map view; the callers hand it on unread. */
public class MapOption {
}
