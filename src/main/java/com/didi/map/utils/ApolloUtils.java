package com.didi.map.utils;

import com.didichuxing.apollo.sdk.Apollo;

/**
 * Remote switches of the trip-sharing service, read from remote config on each call. Each is off,
 * or at its default, until remote config sets it.
 */
public final class ApolloUtils {
    private ApolloUtils() {
    }

    public static boolean disableOraBgV2() {
        return Apollo.getToggle("global_map_sctx_disable_ora_bg_v2").allow();
    }

    public static boolean enableRefreshTraffic() {
        return Apollo.getToggle("global_map_sctx_refresh_traffic").allow();
    }

    public static boolean forceRegisterPush() {
        return Apollo.getToggle("global_map_sctx_force_register_push").allow();
    }

    public static boolean enableOraPushLog() {
        return Apollo.getToggle("global_map_sctx_ora_push_log").allow();
    }

    /** How often, in seconds, the request optimisation reports its state; 0 or less: never. */
    public static int getOraOptiLogInterval() {
        return Apollo.getToggle("global_map_sctx_ora_opti_log").getExperiment().getParam("interval", 60);
    }

    public static boolean enableInertiaEtaNewPolicy() {
        return Apollo.getToggle("global_map_sctx_inertia_eta_new_policy").allow();
    }

    public static boolean enableOraPush() {
        return Apollo.getToggle("global_map_sctx_ora_push").allow();
    }

    public static boolean enableOraAnimLogComplete() {
        return Apollo.getToggle("global_map_sctx_ora_anim_log_complete").allow();
    }
}
