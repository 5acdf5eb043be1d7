/*
 * Wraps the Lambo tracing library for business code: spans attach to traces found or created by
 * name, and null values are stripped from attribute maps first. track and singleError are guarded
 * entry points that log or print failures instead of throwing.
 */
package com.didiglobal.travel.biz.lambo;

import com.didi.sdk.apm.SystemUtils;
import com.didiglobal.lambo.Lambo;
import com.didiglobal.lambo.trace.net.NetworkInfo;
import com.didiglobal.lambo.trace.trace.LamboTracer;
import com.didiglobal.lambo.trace.trace.TraceProvider;
import com.didiglobal.lambo.trace.trace.TraceSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LamboBasicAbility {
    private static final String logTag = LamboBasicAbility.class.getSimpleName();

    private LamboBasicAbility() {
    }

    /**
     * Returns null when no tracer could be obtained; otherwise it returns the span built from the
     * arguments, already ended or uploaded.
     */
    public static TraceSpan lamboSpanTrack(String traceName, String spanName, TraceSpan parentSpan, String parentSpanId, NetworkInfo networkInfo, Map<String, Object> businessAttrs, Map<String, Object> tracePubAttrs, boolean isUseTrackLevel, boolean isCreateTrace, boolean isEndTrace, int tracklevel, String trackLogType) {
        LamboTracer tracer = null;
        // isCreateTrace forces a new trace under this name; otherwise an existing trace is reused,
        // and one is created only if the lookup finds none.
        if (isCreateTrace) {
            tracer = TraceProvider.getInstance().createTraceByTraceName(traceName);
        } else {
            LamboTracer tracer2 = TraceProvider.getInstance().findTraceByTraceName(traceName);
            if (tracer2 == null) {
                tracer2 = TraceProvider.getInstance().createTraceByTraceName(traceName);
            }
            tracer = tracer2;
        }
        TraceSpan traceSpan = null;
        if (tracer != null) {
            // Trace-wide public attributes are set before the span is built, and the caller's maps
            // are modified in place.
            tracer.setTracePubAttrs(removeNullValues(tracePubAttrs));
            traceSpan = tracer.createSpanBuilder().setTraceName(traceName).setSpanName(spanName).setParentSpan(parentSpan).setParentSpanId(parentSpanId).setNetworkInfo(networkInfo).setSpanBusinessAttr(removeNullValues(businessAttrs)).setActive(isUseTrackLevel).setLogLevel(tracklevel).setLogType(trackLogType).build();
            // isEndTrace selects end() for the span; otherwise upload() is called instead.
            if (isEndTrace) {
                traceSpan.end();
            } else {
                traceSpan.upload();
            }
        }
        return traceSpan;
    }

    public static void addTraceCommonParams(String traceName, Map<String, Object> tracePubAttrs) {
        LamboTracer tracer = TraceProvider.getInstance().findTraceByTraceName(traceName);
        if (tracer == null) {
            tracer = TraceProvider.getInstance().createTraceByTraceName(traceName);
        }
        if (tracer != null) {
            tracer.setTracePubAttrs(removeNullValues(tracePubAttrs));
        }
    }

    /**
     * Edits the map in place and returns the same map; null input comes back as null because the
     * removal loop then has no keys. Keys are gathered first so nothing is removed while iterating
     * entrySet, which would fail on standard maps. Example: {a=1, b=null} becomes {a=1}.
     */
    private static Map<String, Object> removeNullValues(Map<String, Object> attrs) {
        List<String> nullKeys = new ArrayList<>();
        if (attrs != null && !attrs.isEmpty()) {
            for (Map.Entry<String, Object> e : attrs.entrySet()) {
                if (e.getValue() == null) {
                    nullKeys.add(e.getKey());
                }
            }
        }
        for (String key : nullKeys) {
            attrs.remove(key);
        }
        return attrs;
    }

    public static void track(String sceneName, String tag, Map<String, Object> spanBusinessAttr, int level, String logType) {
        try {
            // The arguments are fixed: no parent, network info or public attributes, the level
            // flag off, an existing trace reused, and the span ended.
            lamboSpanTrack(sceneName, tag, null, null, null, spanBusinessAttr, null, false, false, true, level, logType);
        } catch (Exception e) {
            SystemUtils.log(3, logTag, "track: " + e, null, "com.didiglobal.travel.biz.lambo.LamboBasicAbility", 111);
        }
    }

    public static void singleError(String sceneName, String errorCode, String errorMsg, Map<String, Object> spanBusinessAttr) {
        try {
            // Only RuntimeException is caught; the error is printed, not rethrown.
            Lambo.get().trackErrorScene(sceneName, errorCode, errorMsg, spanBusinessAttr);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
