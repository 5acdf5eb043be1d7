/*
 * Static wrappers over the given context: drawables through ContextCompat, which uses the call
 * that suits the API level, and strings through getString.
 */
package com.didi.sdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Reads the program's resources.
 */
public final class ResourcesHelper {

    private ResourcesHelper() {
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static String getString(Context context, int id) {
        return context.getString(id);
    }
}
