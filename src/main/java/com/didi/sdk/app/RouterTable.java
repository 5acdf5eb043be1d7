package com.didi.sdk.app;

import com.didi.drouter.store.RouterStore;
import com.didiglobal.teemo.intercepter.TeemoInterceptor;

/**
 * The router's table: the routes and the service providers of the program, filled once at start.
 * It stands where the router's build step would have written its generated tables.
 */
final class RouterTable {

    private RouterTable() {
    }

    static void register() {
        // routes: RouterStore.register(uri, activity, fragment or handler)
        // services: RouterStore.registerService(class marked with @ServiceProvider)
        // area 3: the super-app home's services
        RouterStore.registerService(com.didiglobal.sa.biz.delegate.SaTabMainDelegate.class);
        RouterStore.registerService(com.didiglobal.sa.biz.delegate.SaTabActivityDelegate.class);
        RouterStore.registerService(com.didiglobal.sa.biz.delegate.SaCurrentBusinessDelegate.class);
        RouterStore.registerService(com.didiglobal.sa.biz.delegate.SaIndexBusinessParamsService.class);
        RouterStore.registerService(com.didiglobal.sa.biz.delegate.SaStatusBarDelegate.class);
        RouterStore.registerService(com.didiglobal.sa.biz.delegate.SaSwitchBusiness.class);
        RouterStore.registerService(TeemoInterceptor.class);
        // area 2: the boot modules of the local boot layers
        RouterStore.registerService(com.didi.sdk.app.bootflow.infras.SystemUtilBM.class);
        RouterStore.registerService(com.didi.sdk.app.bootflow.infras.OmegaBM.class);
    }
}
