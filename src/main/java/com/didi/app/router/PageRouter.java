package com.didi.app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.app.MainActivityImplV2;

/** Opens the app's own pages. */
public final class PageRouter {
    private static final PageRouter INSTANCE = new PageRouter();

    private PageRouter() {
    }

    public static PageRouter getInstance() {
        return INSTANCE;
    }

    /** Opens the main activity (the home) with the intent's flags and extras. */
    public void startMainActivity(Context context, Intent intent) {
        intent.setClass(context, MainActivityImplV2.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
