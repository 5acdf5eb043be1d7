// Stand-in for the hybrid web SDK's JS bridge (in-house library, not served): its table of the
// exported modules, by name.
package com.didi.onehybrid.jsbridge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WebViewJavascriptBridge {
    public static final Map<String, ExportNamespace> namespaceMap = new ConcurrentHashMap<>();

    private WebViewJavascriptBridge() {
    }
}
