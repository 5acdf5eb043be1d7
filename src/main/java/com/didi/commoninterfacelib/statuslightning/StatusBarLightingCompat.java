/*
 * Sets the status bar colour of the activity's window. From API 23 (M) it also turns the
 * light-status-bar flag on or off in the decor view's system UI flags, which gives dark icons on a
 * light bar.
 */
package com.didi.commoninterfacelib.statuslightning;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Colours the status bar, with dark icons on a light bar.
 */
public final class StatusBarLightingCompat {

    private StatusBarLightingCompat() {
    }

    public static void setStatusBarBgLightning(Activity activity, boolean light, int color) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        // Below M only the colour is set, and the light argument has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light flag changes; every other flag already set is kept.
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
