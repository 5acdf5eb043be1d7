/*
 * Starts the Android boot flow manager with the application, the SPConfigRepo singleton and the
 * debuggable flag, after marking the "bfe" pub SID, but only when the repo reports that boot flow
 * should run.
 */
package com.didi.sdk.app.arch;

import android.app.Application;

import com.didi.sdk.apm.utils.DebugUtils;
import com.didi.sdk.app.SPConfigRepo;
import com.didi.sdk.global.arch.androidbootflow.AndroidBootMgr;
import com.didi.sdk.monitor.PubSIDManager;

/**
 * BootFlow sdk 初始化
 */
public class BootFlowSDKInitializer {

    public static void init(Application application) {
        if (SPConfigRepo.getInstance().shouldRunWithBootFlow()) {
            PubSIDManager.getInstance().setPubSID("bfe", 1); // bootflow engine运行
            AndroidBootMgr.Companion.getInstance().init(application, SPConfigRepo.getInstance(), DebugUtils.isDebuggableApp(application), null);
        }
    }
}
