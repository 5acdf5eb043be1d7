package com.didi.sdk.app;

import android.app.Application;
import android.content.Context;

/**
 * Base of the program's Application: keeps the application context for the code that runs
 * outside a screen.
 */
public class DIDIBaseApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        appContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }
}
