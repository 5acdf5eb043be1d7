package com.didi.sdk.app;

import com.didi.drouter.store.RouterStore;
import com.didi.map.global.flow.scene.SceneRegistry;
import com.didi.map.global.flow.scene.order.serving.scene.sctx.DrivingSctxScene;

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
        // map scenes of the order flow, by their @IScene.Scene id
        SceneRegistry.register(DrivingSctxScene.class);
    }
}
