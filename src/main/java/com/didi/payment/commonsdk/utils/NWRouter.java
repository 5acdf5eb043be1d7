package com.didi.payment.commonsdk.utils;

import android.content.Context;

import com.didi.drouter.api.DRouter;

/** The wallet's own pages, opened through the router. */
public final class NWRouter {

    public static final String WALLET_HOME = "99OneTravel://one/wallet_home";

    private NWRouter() {
    }

    public static void goWalletHomePage(Context context) {
        DRouter.build(WALLET_HOME).start(context);
    }
}
