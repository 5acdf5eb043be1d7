package com.didi.map.google.util;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/** Remote switches of trip sharing's map part, read from remote config on each call; a missing toggle is off. */
public final class ApolloUtils {
    private ApolloUtils() {
    }

    /** The map-matching engine's tuning, as its toggle's "config" param; null when off. */
    public static String getMapMatchOpConfig() {
        IToggle toggle = Apollo.getToggle("global_map_sctx_match_op_config");
        return toggle.allow() ? toggle.getExperiment().getParam("config", "") : null;
    }

    /** Whether the distance left is measured from the matched point along the route (else the engine's). */
    public static boolean newEdaCalculator() {
        return Apollo.getToggle("global_map_sctx_new_eda_calculator").allow();
    }

    public static boolean useCompLineForSctx() {
        return Apollo.getToggle("global_map_sctx_comp_line").allow();
    }

    public static boolean useCompLineTexture() {
        return Apollo.getToggle("global_map_sctx_comp_line_texture").allow();
    }
}
