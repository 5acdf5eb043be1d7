/*
 * Static helpers around the Lambo tracing library. lamboSpanTrack resolves a tracer by trace name,
 * sets public attributes on it, builds one span with business attributes, then either ends or
 * uploads that span. track wraps it to send an immediately ended span with no parent, network info
 * or public attributes, and swallows exceptions. addTraceCommonParams only sets public attributes
 * on a named trace, and singleError forwards an error scene to Lambo. Attribute maps go through
 * clearNullValues first, which strips null values from the caller's own map.
 */
package com.didi.sdk.monitor;

import android.util.Log;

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

    private LamboBasicAbility(){}

    /**追踪类
     *
     * @param traceName        链路ID
     * @param spanName         事件ID
     * @param parentSpan        父链路
     * @param parentSpanId      父链路ID
     * @param networkInfo       网络Info
     * @param attrs             业务属性字段
     * @param pubAttrs          公共属性字段
     * @param isEndTrace        是否结束链路
     */
    public static TraceSpan lamboSpanTrack(String traceName,
                                    String spanName,
                                    TraceSpan parentSpan,
                                    String parentSpanId,
                                    NetworkInfo networkInfo,
                                    final Map<String, Object> attrs,
                                    final Map<String, Object> pubAttrs,
                                    boolean isServePublicParam,
                                    boolean isAutoNewTraceName,
                                    final boolean isEndTrace,
                                    final int taskType,
                                    final String taskMethod) {
        LamboTracer trace;
        // When true, a new tracer is always requested even if one with this name exists; otherwise
        // an existing tracer is reused and one is created only when lookup returns null.
        if (isAutoNewTraceName) {
            trace = TraceProvider.getInstance().createTraceByTraceName(traceName);
        } else {
            trace = TraceProvider.getInstance().findTraceByTraceName(traceName);
            if (trace == null) {
                trace = TraceProvider.getInstance().createTraceByTraceName(traceName);
            }
        }

        TraceSpan traceSpan = null;
        // If the provider yields no tracer, no span is built and null is returned, so callers must
        // handle a null span.
        if (null != trace) {
            // Public attributes go on the tracer, not the span; a null pubAttrs, as track passes,
            // is forwarded as null.
            trace.setTracePubAttrs(clearNullValues(pubAttrs));
            traceSpan = trace
                    .createSpanBuilder()
                    .setTraceName(traceName)
                    .setSpanName(spanName)
                    .setParentSpan(parentSpan)
                    .setParentSpanId(parentSpanId)
                    .setNetworkInfo(networkInfo)
                    .setSpanBusinessAttr(clearNullValues(attrs))
                    .setActive(isServePublicParam)
                    .setLogLevel(taskType)
                    .setLogType(taskMethod)
                    .build();
            // Exactly one of end() or upload() is called on each built span, chosen by isEndTrace.
            if (isEndTrace) {
                traceSpan.end();
            }else {
                traceSpan.upload();
            }
        }
        return traceSpan;
    }

    // 公共参数添加
    public static void addTraceCommonParams(String traceName,Map<String, Object> pubAttrs){
        // Uses the same find-then-create fallback as lamboSpanTrack without auto-new mode, so
        // repeated calls reuse an existing named trace.
        LamboTracer trace = TraceProvider.getInstance().findTraceByTraceName(traceName);
        if (null == trace){
            trace = TraceProvider.getInstance().createTraceByTraceName(traceName);
        }
        if (null != trace) {
            trace.setTracePubAttrs(clearNullValues(pubAttrs));
        }
    }

    // 去除值为null的属性字段
    private static Map<String,Object> clearNullValues(Map<String,Object> preMapsField){
        // Keys are gathered first and removed after the loop, because removing entries while
        // iterating entrySet throws ConcurrentModificationException on standard maps. The input
        // map itself is modified and returned, and a null map comes back as null. Example: {a=1,
        // b=null} becomes {a=1}.
        final List<String> invalidField = new ArrayList<>();
        if (preMapsField != null && !preMapsField.isEmpty()){
            for (Map.Entry<String,Object> entryField : preMapsField.entrySet()){
                Object fieldValue = entryField.getValue();
                if (null == fieldValue){
                    invalidField.add(entryField.getKey());
                }
            }
        }

        for (String fieldKey : invalidField){
            preMapsField.remove(fieldKey);
        }
        return preMapsField;
    }

    /**
     * 上报一个立即结束的链路事件
     */
    public static void track(String traceName,
                             String spanName,
                             final Map<String, Object> attrs,
                             final int taskType,
                             final String taskMethod){
        try {
            // The positional flags mean: not active for public params, reuse the named trace, and
            // end the span immediately.
            lamboSpanTrack(traceName, spanName, null, null, null, attrs, null, false, false, true, taskType, taskMethod);
        } catch (Exception e){
            // Exceptions are only logged at debug level, so a tracking failure does not reach the
            // caller.
            SystemUtils.log(Log.DEBUG, logTag, "track: " + e, null, "com.didi.sdk.monitor.LamboBasicAbility", 105);
        }
    }

    /**
     * 断点与错误追踪
     * @param service   聚合事件服务名
     * @param action    聚合事件操作名
     * @param level     聚合事件优先级
     * @param params    业务属性字段
     */
    public static void singleError(String service, String action, String level, Map<String,Object> params){
        try {
            // Only RuntimeException is caught here; it is printed and dropped.
            Lambo.get().trackErrorScene(service, action, level, params);
        }catch (RuntimeException ex){
            ex.printStackTrace();
        }
    }


}
