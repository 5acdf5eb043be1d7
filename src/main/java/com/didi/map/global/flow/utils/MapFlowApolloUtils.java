package com.didi.map.global.flow.utils;

/** Remote switches of the map flow; off until remote config sets them. */
public final class MapFlowApolloUtils {
    private MapFlowApolloUtils() {
    }

    public static boolean disableOraBgRequest() {
        return false;
    }

    public static boolean enableSerialOrderOptimized() {
        return false;
    }
}
