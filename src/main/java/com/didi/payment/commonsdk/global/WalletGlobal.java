package com.didi.payment.commonsdk.global;

import android.app.Application;

import com.didi.payment.base.exts.ApplicationContextProvider;

/** The wallet's process-wide state: the application that its pages and requests run in. */
public final class WalletGlobal {
    private static Application application;

    private WalletGlobal() {
    }

    public static void init(Application app) {
        application = app;
        ApplicationContextProvider.ensureContext(app);
    }

    public static Application getApplication() {
        return application;
    }
}
