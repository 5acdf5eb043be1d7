package com.didi.map.global.flow.utils;

import com.didichuxing.apollo.sdk.Apollo;

/** Remote switches of the map flow, read from remote config on each call; off until it sets them. */
public final class MapFlowApolloUtils {
    private MapFlowApolloUtils() {
    }

    public static boolean disableOraBgRequest() {
        return Apollo.getToggle("global_map_flow_disable_ora_bg_request").allow();
    }

    public static boolean enableSerialOrderOptimized() {
        return Apollo.getToggle("global_map_flow_serial_order_optimized").allow();
    }
}
