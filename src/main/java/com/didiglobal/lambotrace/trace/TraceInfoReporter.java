/*
 * Takes the lm_tinfo entry of a span's report payload, as either a JSON string or a map, and sends
 * each of its key-value pairs as a separate pub custom event through MASSDK.
 */
package com.didiglobal.lambotrace.trace;

import com.didichuxing.mas.sdk.quality.init.MASSDK;
import com.didiglobal.lambo.trace.utils.LamboUtils;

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
        Object tinfo = traceData.get("lm_tinfo");
        if (tinfo instanceof String) {
            // the report map holds lm_tinfo as JSON text
            tinfo = LamboUtils.json2Map((String) tinfo);
        }
        if (!(tinfo instanceof Map)) {
            return;
        }
        Map data = (Map) tinfo;
        if (data == null || data.isEmpty()) {
            return;
        }
        Set<Map.Entry> entrySet = data.entrySet();
        for (Map.Entry entry : entrySet) {
            // Keys are cast to String and values are turned into text by concatenation, so a null
            // value is sent as the text null.
            MASSDK.addCustomEvent("pub", (String) entry.getKey(), entry.getValue() + "", false);
        }
    }

}
