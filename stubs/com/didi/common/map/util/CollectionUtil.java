package com.didi.common.map.util;

import java.util.Collection;

/** Stand-in for the map SDK's collection helper. */
public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
