package com.didichuxing.bigdata.dp.locsdk.biz;

import android.content.Context;

/** Stand-in for the location SDK's business settings holder: keeps the application context. */
public final class BizManager {
    private static final BizManager INSTANCE = new BizManager();
    private Context context;

    private BizManager() {
    }

    public static BizManager getIntance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public Context getContext() {
        return context;
    }
}
