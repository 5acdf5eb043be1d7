package com.didiglobal.lambo.trace.trace;

import com.didichuxing.mas.sdk.quality.init.MASSDK;
import com.didiglobal.lambo.trace.utils.LamboUtils;

import java.util.Map;
import java.util.Set;

/**
 * 1.对lm_tinfo 中的数据塞入到 mas中
 */
final class MasCustomEventInterceptor {

    /**
     * Sends each entry of the "lm_tinfo" submap to MAS as a "pub" custom event. Input that is
     * missing, neither a map nor its JSON text, or empty is ignored.
     */
    void addCustomEvents(Map<String, Object> lmTInfo) {
        if (null == lmTInfo || lmTInfo.isEmpty() || !lmTInfo.containsKey("lm_tinfo")) {
            return;
        }
        Object tinfo = lmTInfo.get("lm_tinfo");
        if (tinfo instanceof String) {
            // the span info holds lm_tinfo as JSON text
            tinfo = LamboUtils.json2Map((String) tinfo);
        }
        if (!(tinfo instanceof Map)) {
            return;
        }
        Map<String, Object> trace_id = (Map<String, Object>) tinfo;
        if (null == trace_id || trace_id.isEmpty()) {
            return;
        }
        Set<Map.Entry<String, Object>> set = trace_id.entrySet();
        for (Map.Entry<String, Object> entry : set) {
            // Values are stringified by concatenation, so a null value is sent as "null".
            MASSDK.addCustomEvent("pub", entry.getKey(), entry.getValue() + "", false);
        }
    }
}
