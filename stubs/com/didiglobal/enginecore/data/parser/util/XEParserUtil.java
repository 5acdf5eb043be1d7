/*
 * Getters return the fallback (or null) for a null object, missing key or wrongly typed value.
 */
package com.didiglobal.enginecore.data.parser.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Stand-in (XEngine): reads fields of template data, with defaults for missing or mistyped ones. */
public final class XEParserUtil {
    private XEParserUtil() {
    }

    public static JsonObject getAsObject(String key, JsonObject object) {
        JsonElement e = object == null ? null : object.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    public static String getAsString(String key, JsonObject object, String fallback) {
        JsonElement e = object == null ? null : object.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : fallback;
    }

    public static int getAsInt(String key, JsonObject object, int fallback) {
        JsonElement e = object == null ? null : object.get(key);
        try {
            return e != null && e.isJsonPrimitive() ? e.getAsInt() : fallback;
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }
}
