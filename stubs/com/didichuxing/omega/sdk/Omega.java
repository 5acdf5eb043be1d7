package com.didichuxing.omega.sdk;

import android.content.Context;

import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.UUID;

/**
 * Stand-in for the telemetry SDK's entry: {@link #init} runs the app's init callback, marks the
 * SDK initialised and tells the init listener.
 */
public final class Omega {
    private static OmegaConfig.IInitListener initListener;
    private static String omegaId;

    private Omega() {
    }

    public static synchronized void init(Context context) {
        if (OmegaConfig.IS_INIT) {
            return;
        }
        omegaId = UUID.randomUUID().toString();
        OmegaSDK.runAsyncInit();
        OmegaConfig.IS_INIT = true;
        if (initListener != null) {
            initListener.initFinished();
        }
    }

    /** Told when init has finished (at once when it already has). */
    public static synchronized void setInitListener(OmegaConfig.IInitListener listener) {
        initListener = listener;
        if (OmegaConfig.IS_INIT && listener != null) {
            listener.initFinished();
        }
    }

    /** This install's telemetry id; null before init. */
    public static String getOmegaId() {
        return omegaId;
    }
}
