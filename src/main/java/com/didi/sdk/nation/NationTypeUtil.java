package com.didi.sdk.nation;

/** The nation data that the businesses share: login, city, country and the route prefix. */
public final class NationTypeUtil {
    private static final NationComponentData DATA = new NationComponentData();

    private NationTypeUtil() {
    }

    public static NationComponentData getNationComponentData() {
        return DATA;
    }
}
