package com.didi.payment.base.exts;

import android.content.Context;

/**
 * The program's application context, for code that has no context of its own: the application
 * that the system's main thread runs.
 */
public final class ApplicationContextProvider {
    private static Context context;

    private ApplicationContextProvider() {
    }

    /** Keeps the application context that the start hands in, for when the system names none. */
    public static void ensureContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
    }

    public static Context getContext() {
        try {
            Context current = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return current != null ? current : context;
        } catch (ReflectiveOperationException e) {
            return context;
        }
    }
}
