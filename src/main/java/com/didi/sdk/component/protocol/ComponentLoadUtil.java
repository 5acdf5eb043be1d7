package com.didi.sdk.component.protocol;

import com.didi.drouter.api.DRouter;

/**
 * Finds the component that provides a type (its @ServiceProvider class on the router's table).
 */
public final class ComponentLoadUtil {
    private ComponentLoadUtil() {
    }

    public static <T> T getComponent(Class<T> type) {
        return DRouter.build(type).getService();
    }
}
