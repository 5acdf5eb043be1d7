package com.didi.map.sdk.env;

/** Keys of the values that the map environment keeps for the session. */
public enum CacheKey {
    TRAVEL_MODE_KEY
}
