package com.didi.common.map;

/** Stand-in for the map SDK's vendor choice: which renderer draws the map. */
public enum MapVendor {
    GOOGLE,
    DIDI
}
