package com.didi.map.google.config;

/** Debug switches of the trip-sharing code; all off in this build. */
public final class Config {
    public static final boolean DEBUG = false;
    public static final String DEBUG_TAG = "sctx_debug";
    public static final boolean DEBUG_ORA = false;
    /** The route service that debug builds ask; this machine's replacement serves it. */
    public static final String DEBUG_ORA_URL = "http://localhost/ora/order_route";

    private Config() {
    }
}
