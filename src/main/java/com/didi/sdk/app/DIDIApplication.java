package com.didi.sdk.app;

import com.didi.drouter.api.DRouter;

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
        // area 4: the wallet pages find the activity on top
        com.didi.payment.wallet_ui.UiUtils.init(this);
    }
}
