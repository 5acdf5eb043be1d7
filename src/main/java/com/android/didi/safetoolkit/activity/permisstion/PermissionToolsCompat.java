/*
 * Checks runtime permissions for one activity and keeps a count of requests for each permission in
 * the activity's private shared preferences, keyed by the permission's name. addRequestTimes reads
 * the stored count through getRequestTimes and writes it back one higher.
 */
package com.android.didi.safetoolkit.activity.permisstion;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Permission checks, and the count of times the app has requested each permission. */
public class PermissionToolsCompat {
    private static final String PREFS = "safetoolkit_permission";
    private final Activity activity;

    public PermissionToolsCompat(Activity activity) {
        this.activity = activity;
    }

    /**
     * True only when every permission is granted; an empty array gives true.
     */
    public boolean checkPermissionsIsGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getRequestTimes(String permission) {
        return prefs().getInt(permission, 0);
    }

    /** Counts one more request of the permission; returns the new count. */
    public int addRequestTimes(String permission) {
        int times = getRequestTimes(permission) + 1;
        // apply() updates the in-memory preferences at once, so a following getRequestTimes in
        // this process already sees the new count.
        prefs().edit().putInt(permission, times).apply();
        return times;
    }
}
