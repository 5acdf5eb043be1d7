package com.didi.payment.base.core;

import android.app.Application;

import com.didi.payment.wallet_ui.UiUtils;

/** The wallet's start-up on the calling thread: its pages follow the activity on top. */
public final class WalletCommonInitializer {

    private WalletCommonInitializer() {
    }

    public static void init(Application application) {
        UiUtils.init(application);
    }
}
