package com.didi.common.map;

/** Stand-in for the map SDK's renderer choice. */
public enum MapVendor {
    DIDI, GOOGLE
}
