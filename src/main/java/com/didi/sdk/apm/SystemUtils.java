package com.didi.sdk.apm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * System calls that the app makes through one place, so that they can be logged and guarded:
 * logging with the caller's class and line, preferences, dialogs and toasts, package queries.
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    /**
     * Logs at an android.util.Log level (2 verbose .. 7 assert), naming the calling class and line.
     */
    public static void log(int level, String tag, String msg, Throwable tr, String className, int line) {
        String text = (msg == null ? "" : msg) + " [" + className + ":" + line + "]";
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level)), tag == null ? "" : tag, text);
    }

    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    /** Shows a dialog unless its activity is already finishing. */
    public static void showDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        Context context = dialog.getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
    }

    public static void showToast(Toast toast) {
        if (toast != null) {
            toast.show();
        }
    }

    public static PackageInfo getPackageInfo(PackageManager pm, String packageName, int flags) {
        try {
            return pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static ApplicationInfo getApplicationInfo(PackageManager pm, String packageName, int flags) {
        try {
            return pm.getApplicationInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void setProcessThreadPriority(int priority) {
        Process.setThreadPriority(priority);
    }

    /**
     * Android 8.0 throws "Only fullscreen opaque activities can request orientation" for a
     * translucent activity with a fixed orientation: there the orientation is cleared.
     */
    public static void hookOnlyFullscreenOpaque(Activity activity) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O || activity == null) {
            return;
        }
        TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        boolean translucent = a.getBoolean(0, false);
        a.recycle();
        if (!translucent) {
            return;
        }
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ((ActivityInfo) field.get(activity)).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {
            log(Log.WARN, "SystemUtils", "hookOnlyFullscreenOpaque", e, "com.didi.sdk.apm.SystemUtils", 104);
        }
    }
}
