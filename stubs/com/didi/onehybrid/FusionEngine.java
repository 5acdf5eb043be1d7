// Stand-in for the hybrid web SDK's engine (in-house library, not served): exporting a module
// names it in the JS bridge's namespace table, where the app's web pages find it.
package com.didi.onehybrid;

import com.didi.onehybrid.jsbridge.ExportNamespace;
import com.didi.onehybrid.jsbridge.WebViewJavascriptBridge;

public final class FusionEngine {

    private FusionEngine() {
    }

    public static void export(String moduleName, Class<?> moduleClass) {
        WebViewJavascriptBridge.namespaceMap.put(moduleName, new ExportNamespace(moduleName, moduleClass));
    }
}
