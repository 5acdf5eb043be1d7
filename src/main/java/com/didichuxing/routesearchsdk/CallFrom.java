package com.didichuxing.routesearchsdk;

/** Which page asks for a route. */
public enum CallFrom {
    ORDERROUTEAPI_BUBBLE
}
