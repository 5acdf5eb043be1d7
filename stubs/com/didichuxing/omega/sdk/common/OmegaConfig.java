package com.didichuxing.omega.sdk.common;

/**
 * Stand-in for the telemetry SDK's configuration: whether it is initialised, and the callbacks
 * through which it asks the app for the user's data.
 */
public final class OmegaConfig {
    /** Set once Omega.init has run. */
    public static volatile boolean IS_INIT = false;

    private OmegaConfig() {
    }

    public interface IInitListener {
        void initFinished();
    }

    public interface IGetUid {
        String getDidiPassengerUid();
    }

    public interface IGetDailingCountryCode {
        String getDailingCountryCode();
    }

    public interface IGetPhone {
        String getPhone();
    }

    public interface IGetCityId {
        int getCityId();
    }

    public interface ILocale {
        String getLocale();
    }
}
