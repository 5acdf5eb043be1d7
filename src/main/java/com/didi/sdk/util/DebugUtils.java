package com.didi.sdk.util;

import com.didi.sdk.app.DIDIBaseApplication;

/** Whether the app runs as a debug build (its manifest's android:debuggable). */
public final class DebugUtils {

    private DebugUtils() {
    }

    public static boolean isDebug() {
        return com.didi.sdk.apm.utils.DebugUtils.isDebuggableApp(DIDIBaseApplication.getAppContext());
    }
}
