package com.didi.sdk.debug;

import com.didi.sdk.apm.utils.DebugUtils;
import com.didi.sdk.app.DIDIBaseApplication;

/** The app's debug state: whether this build is debuggable. */
public final class AppDebugger {

    private AppDebugger() {
    }

    public static boolean isDebuggable() {
        return DebugUtils.isDebuggableApp(DIDIBaseApplication.getAppContext());
    }
}
