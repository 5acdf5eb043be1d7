package com.didi.payment.base.systemAdapter;

import android.Manifest;
import android.os.Build;

/**
 * Permission names that changed with Android 13 (Tiramisu).
 */
public class TiramisuAdapter {

    /** The permission that reads the user's pictures on this system. */
    public String getImagePermissionName() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }
}
