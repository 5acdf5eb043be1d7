/*
 * Static wrappers over the Lambo trace and error APIs. lamboSpanTrack obtains a trace by name,
 * sets its public attributes, builds one span and either ends or uploads it; track uses it to send
 * an immediately ended span, singleError forwards to Lambo's error scene reporting, and both
 * swallow exceptions so reporting failures do not reach the caller. removeNullValues strips null
 * entries in place before maps reach a trace.
 */
package com.didi.sdk.global.arch.androidbootflow.strategy.executor;

import com.didi.sdk.apm.SystemUtils;
import com.didiglobal.lambo.Lambo;
import com.didiglobal.lambo.trace.net.NetworkInfo;
import com.didiglobal.lambo.trace.trace.LamboTracer;
import com.didiglobal.lambo.trace.trace.TraceProvider;
import com.didiglobal.lambo.trace.trace.TraceSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * BasicAbility
 */
public final class LamboBasicAbility {
    private final static String TAG = LamboBasicAbility.class.getSimpleName();

    private LamboBasicAbility() {
    }

    /**
     * With isAddTrace a new trace is always created; otherwise an existing trace with this name is
     * reused and one is created only when none exists. reqId becomes the parent span id. Returns
     * null when no trace could be obtained.
     */
    public static TraceSpan lamboSpanTrack(String traceName,
                                           String operationName,
                                           TraceSpan parentSpan,
                                           String reqId, NetworkInfo networkInfo, final Map<String, Object> bizMaps, final Map<String, Object> pubMaps, final boolean isActive, boolean isAddTrace, boolean isNeedEnd, int loggerLevel, String allowLogType) {
        LamboTracer trace;
        if (isAddTrace) {
            //创建Trace
            trace = TraceProvider.getInstance().createTraceByTraceName(traceName);
        } else {
            //通过traceName找Trace
            trace = TraceProvider.getInstance().findTraceByTraceName(traceName);
            if (trace == null) {
                //没有则创建Trace
                trace = TraceProvider.getInstance().createTraceByTraceName(traceName);
            }
        }
        if (trace == null) {
            return null;
        }
        //设置公共的属性（传对象）
        trace.setTracePubAttrs(removeNullValues(pubMaps));
        TraceSpan span = trace.createSpanBuilder()
                .setTraceName(traceName)
                .setSpanName(operationName)
                .setParentSpan(parentSpan)
                .setParentSpanId(reqId)
                .setNetworkInfo(networkInfo)
                .setSpanBusinessAttr(removeNullValues(bizMaps))
                .setActive(isActive).setLogLevel(loggerLevel)
                .setLogType(allowLogType)
                .build();
        // isNeedEnd picks between ending the span and uploading it.
        if (isNeedEnd) {
            span.end();
        } else {
            span.upload();
        }
        return span;
    }

    /**
     * 设置 trace 的公共参数
     */
    public static void addTraceCommonParams(String traceName, Map<String, Object> pubMaps) {
        LamboTracer trace;
        //通过traceName找Trace
        trace = TraceProvider.getInstance().findTraceByTraceName(traceName);
        if (trace == null) {
            //如果都没找到trace，就创建一个
            trace = TraceProvider.getInstance().createTraceByTraceName(traceName);
        }
        if (trace == null) {
            return;
        }
        //设置公共的属性（传对象）
        trace.setTracePubAttrs(removeNullValues(pubMaps));
    }

    /**
     * 移除值为 null 的条目
     */
    private static Map<String, Object> removeNullValues(final Map<String, Object> map) {
        // Keys are gathered first because removing entries while iterating the entry set fails
        // with ConcurrentModificationException on standard maps.
        List<String> delKeyList = new ArrayList<>();
        // Null or empty input comes back unchanged, so callers may pass null.
        if (map == null || map.isEmpty()) return map;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() == null) {
                delKeyList.add(entry.getKey());
            }
        }
        for (String key : delKeyList) {
            map.remove(key);
        }
        // Same instance as the input, e.g. {a=1, b=null} becomes {a=1}.
        return map;
    }

    /**
     * 上报一个立即结束的 span
     *
     * @param businessCode  trace 名称
     * @param operationName span 名称
     * @param attrs         属性
     * @param traceType     日志级别
     * @param loggerType    日志类型
     */
    public static void track(
            String businessCode,
            String operationName,
            Map<String, Object> attrs,
            int traceType, String loggerType) {
        try {
            // Reuses the named trace (isAddTrace false), ends the span at once, and sends no
            // parent, request id, network info or public attributes.
            lamboSpanTrack(businessCode, operationName, null, null, null, attrs, null, false, false, true, traceType, loggerType);
        } catch (Exception e) {
            // Failures are logged and swallowed so tracking never breaks the caller.
            SystemUtils.log(3, TAG, "track: " + e, null,
                    "com.didi.sdk.global.arch.androidbootflow.strategy.executor.LamboBasicAbility", 105);
        }
    }


    /**
     * 上报错误场景
     *
     * @param singleErrorSc 业务告警名称
     * @param errorType     告警 type
     * @param subErrorCode  子错误码
     * @param errorMsg      附加属性
     */
    public static void singleError(
            String singleErrorSc,
            String errorType,
            String subErrorCode,
            Map<String, Object> errorMsg) {
        try {
            // errorMsg is passed as is; unlike track, null values are not removed.
            Lambo.get().trackErrorScene(singleErrorSc, errorType, subErrorCode, errorMsg);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }

}
