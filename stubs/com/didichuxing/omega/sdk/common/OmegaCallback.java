package com.didichuxing.omega.sdk.common;

/** Stand-in for the telemetry SDK's callbacks: its log, and the work run when it initialises. */
public final class OmegaCallback {
    private OmegaCallback() {
    }

    public interface PrintLogListener {
        void printLog(int level, String msg, Throwable throwable);
    }

    public interface AsyncInit {
        void init();
    }
}
