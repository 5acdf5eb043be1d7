package com.didi.sdk.app;

import android.content.Context;

import com.didi.drouter.api.DRouter;
import com.didi.map.global.component.mapviewholder.DDMapInit;
import com.didi.safety.onesdk.manager.OneSdkManager;
import com.didi.sdk.app.arch.BootApolloController;
import com.didi.sdk.app.arch.BootFlowSDKInitializer;
import com.didi.sdk.app.arch.BootReinforceKitSDKInitializer;
import com.didi.sdk.app.arch.LamboRecordsHolder;
import com.didi.sdk.global.arch.androidbootflow.AndroidBootMgr;
import com.didi.sdk.global.arch.androidbootflow.strategy.executor.BootStatusMonitor;
import com.didiglobal.lambo.LamboSDK;
import com.didiglobal.lambo.trace.trace.TraceConfiguration;
import com.didiglobal.performance.startup.StartupTimeTracker;
import com.didiglobal.teemo.Teemo;

/**
 * The program's Application (the manifest names it): runs the start-up of the SDKs and of the
 * boot flow.
 */
public class DIDIApplication extends DIDIBaseApplication {

    @Override
    protected void attachBaseContext(Context base) {
        StartupTimeTracker.INSTANCE.onApplicationAttachStart();
        super.attachBaseContext(base);
        StartupTimeTracker.INSTANCE.onApplicationAttachEnd();
    }

    @Override
    public void onCreate() {
        StartupTimeTracker.INSTANCE.onApplicationCreateStart();
        super.onCreate();
        DRouter.init(this);
        RouterTable.register();
        // tracing SDK: spans report through the configuration set here
        LamboSDK.init(this);
        LamboSDK.setTraceConfig(new TraceConfiguration.Builder()
                .openMasCustomEventAbility(true)
                .build());
        registerActivityLifecycleCallbacks(ActivityLifecycleManager.getInstance());
        DDMapInit.getInstance().preInitMap(this);
        OneSdkManager.init(this);
        // network checker: its rules come from the remote config
        Teemo.init(this);
        // boot settings, the remote config that they follow, the crash-loop guard, then the boot
        // flow's BOOT stage: through the engine when its setting is on, else as plain calls
        SPConfigRepo.getInstance().initialize(this);
        BootApolloController.addApolloListener();
        BootReinforceKitSDKInitializer.init(this);
        BootFlowSDKInitializer.init(this);
        if (!SPConfigRepo.getInstance().shouldRunWithBootFlow()) {
            AndroidBootMgr.Companion.getInstance().initWithoutEngine(this, SPConfigRepo.getInstance());
        }
        LamboRecordsHolder.getInstance().setLamboInit(true);
        BootStatusMonitor.getInstance().setLamboInit(true);
        StartupTimeTracker.INSTANCE.onApplicationCreateEnd();
    }
}
