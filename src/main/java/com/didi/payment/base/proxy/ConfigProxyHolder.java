/*
 * Static slots that the host fills through the two setters. Each getter returns null until its
 * setter has run, and a later set replaces the earlier proxy.
 */
package com.didi.payment.base.proxy;

import android.content.Context;

/** The host program's answers that the wallet asks for: its debug mode and the way home. */
public final class ConfigProxyHolder {
    private static IConfigProxy proxy;
    private static IGlobalPageRouterProxy globalPageRouterProxy;

    private ConfigProxyHolder() {
    }

    public static void setProxy(IConfigProxy configProxy) {
        proxy = configProxy;
    }

    /**
     * Null until setProxy runs, so callers must check it.
     */
    public static IConfigProxy getProxy() {
        return proxy;
    }

    public static void setGlobalPageRouterProxy(IGlobalPageRouterProxy routerProxy) {
        globalPageRouterProxy = routerProxy;
    }

    public static IGlobalPageRouterProxy getGlobalPageRouterProxy() {
        return globalPageRouterProxy;
    }

    public interface IConfigProxy {
        boolean isDebugMode();
    }

    public interface IGlobalPageRouterProxy {
        /**
         * isCloseSidebar goes to the host's implementation as given.
         */
        void toHomeActivity(Context context, boolean isCloseSidebar);
    }
}
