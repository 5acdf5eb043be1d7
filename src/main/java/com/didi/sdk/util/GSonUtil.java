package com.didi.sdk.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/** JSON to objects with Gson. */
public final class GSonUtil {
    private static final Gson GSON = new Gson();

    private GSonUtil() {
    }

    /** The object that the JSON describes, or null when the text is not JSON of that shape. */
    public static <T> T objectFromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
