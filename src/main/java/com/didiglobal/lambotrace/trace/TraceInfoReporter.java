package com.didiglobal.lambotrace.trace;

import com.didichuxing.mas.sdk.quality.init.MASSDK;

import java.util.Map;
import java.util.Set;

final class TraceInfoReporter {

    void reportTraceInfo(Map<String, Object> traceData) {
        if (traceData == null || traceData.isEmpty()) {
            return;
        }
        if (!traceData.containsKey("lm_tinfo")) {
            return;
        }
        if (!(traceData.get("lm_tinfo") instanceof Map)) {
            return;
        }
        // Each entry becomes a separate "pub" custom event. Keys must be Strings or the cast
        // throws. A null value is sent as the text "null".
        Map data = (Map) traceData.get("lm_tinfo");
        if (data == null || data.isEmpty()) {
            return;
        }
        Set<Map.Entry> entrySet = data.entrySet();
        for (Map.Entry entry : entrySet) {
            MASSDK.addCustomEvent("pub", (String) entry.getKey(), entry.getValue() + "", false);
        }
    }

}
