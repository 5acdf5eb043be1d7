package com.didi.payment.base.exts;

import android.content.Context;

/**
 * The program's application context, for code that has no context of its own: the application
 * that the system's main thread runs.
 */
public final class ApplicationContextProvider {

    private ApplicationContextProvider() {
    }

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
