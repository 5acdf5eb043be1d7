/*
 * Hands the view tracker's code one shared Gson instance, created once when the class loads.
 */
package com.didi.sdk.viewtrack.utils;

import com.google.gson.Gson;

/**
 * The view tracker's one Gson.
 */
public final class GsonUtils {
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static Gson singleGson() {
        return GSON;
    }
}
