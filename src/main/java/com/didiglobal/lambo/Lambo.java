/*
 * Hands out LamboTrack objects built on LamboTrackBase whose trace name is the given string, or
 * null when none is given, and which add no business attributes of their own.
 */
package com.didiglobal.lambo;

import java.util.Map;

public class Lambo {

    public static LamboTrack get() {
        return get(null);
    }

    public static LamboTrack get(final String traceName) {
        return new LamboTrackBase() {
            @Override
            String getTraceName() {
                return traceName;
            }

            @Override
            Map<String, Object> getSpanBusinessAttr() {
                return null;
            }
        };
    }


}
