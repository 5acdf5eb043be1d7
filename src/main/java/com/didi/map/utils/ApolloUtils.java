package com.didi.map.utils;

/**
 * Remote switches of the trip-sharing service. Each is off, or at its default, until remote
 * config sets it.
 */
public final class ApolloUtils {
    private ApolloUtils() {
    }

    public static boolean disableOraBgV2() {
        return false;
    }

    public static boolean enableRefreshTraffic() {
        return false;
    }

    public static boolean forceRegisterPush() {
        return false;
    }

    public static boolean enableOraPushLog() {
        return false;
    }

    /** How often, in seconds, the request optimisation reports its state; 0 or less: never. */
    public static int getOraOptiLogInterval() {
        return 60;
    }

    public static boolean enableInertiaEtaNewPolicy() {
        return false;
    }

    public static boolean enableOraPush() {
        return false;
    }

    public static boolean enableOraAnimLogComplete() {
        return false;
    }
}
