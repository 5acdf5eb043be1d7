package com.didi.common.map.util;

import java.util.Collection;
import java.util.Map;

/** Stand-in for the map SDK's collection helper. */
public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }
}
