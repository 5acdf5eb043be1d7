package com.didi.sdk.app;

import com.didi.drouter.api.DRouter;
import com.didi.map.global.component.mapviewholder.DDMapInit;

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
    }
}
