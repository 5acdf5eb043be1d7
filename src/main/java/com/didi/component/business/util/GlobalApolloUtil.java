package com.didi.component.business.util;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/** Reads the ride business's remote-config toggles. */
public final class GlobalApolloUtil {

    private GlobalApolloUtil() {
    }

    /** Whether the toggle is on; a missing toggle is off. */
    public static boolean getStatus(String toggleName) {
        IToggle toggle = Apollo.getToggle(toggleName);
        return toggle != null && toggle.allow();
    }

    /** The param of an allowed toggle, in the default's type; the default otherwise. */
    public static Object getAvailableParams(String toggleName, String key, Object defaultValue) {
        IToggle toggle = Apollo.getToggle(toggleName);
        if (toggle == null || !toggle.allow()) {
            return defaultValue;
        }
        return toggle.getExperiment().getParam(key, defaultValue);
    }
}
