package com.didi.sdk.app;

import com.didi.drouter.api.DRouter;
import com.didi.map.global.component.mapviewholder.DDMapInit;
import com.didi.sdk.app.arch.BootApolloController;
import com.didi.sdk.app.arch.BootFlowSDKInitializer;
import com.didi.sdk.app.arch.BootReinforceKitSDKInitializer;
import com.didi.sdk.app.arch.LamboRecordsHolder;
import com.didi.sdk.global.arch.androidbootflow.AndroidBootMgr;
import com.didi.sdk.global.arch.androidbootflow.strategy.executor.BootStatusMonitor;

/**
 * The program's Application (the manifest names it): runs the start-up of the SDKs and of the
 * boot flow.
 */
public class DIDIApplication extends DIDIBaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        DRouter.init(this);
        RouterTable.register();
        registerActivityLifecycleCallbacks(ActivityLifecycleManager.getInstance());
        DDMapInit.getInstance().preInitMap(this);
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
    }
}
