/*
 * Trace settings built through Builder: whether custom events are forwarded, a source of global
 * attributes and a data callback. It also holds a replaceable per-trace blocklist that
 * needBlockUpload consults. The custom-event interceptor exists only when that ability is turned
 * on at build time.
 */
package com.didiglobal.lambo.trace.trace;

import android.text.TextUtils;

import com.didiglobal.lambo.trace.model.TraceBlock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TraceConfiguration {
    /**
     * 是否把trace 中的 custom_events交给mas，
     */
    private final boolean enableMasCustomEvent;
    /**
     * 获取全局的属性
     */
    private final GlobalTraceAttrsGetter globalTraceAttrsGetter;

    /**
     * trace回调，谨慎打开
     */
    private final TraceDataCallback traceDataCallback;

    /**
     * 阻断上报，
     */
    private Map<String, String[]> traceBlockMap;

    /**
     * Mas相关的埋点拦截
     */
    private MasCustomEventInterceptor masCustomEventInterceptors;

    private TraceConfiguration(Builder builder) {
        this.enableMasCustomEvent = builder.enableMasCustomEvent;
        this.globalTraceAttrsGetter = builder.globalTraceAttrsGetter;
        this.traceDataCallback = builder.traceDataCallback;
        // Without this flag the interceptor stays null, so callers of
        // getMasCustomEventInterceptors must check for null.
        if (enableMasCustomEvent) {
            masCustomEventInterceptors = new MasCustomEventInterceptor();
        }
    }

    public boolean isEnableMasCustomEvent() {
        return enableMasCustomEvent;
    }

    public GlobalTraceAttrsGetter getGlobalTraceAttrsGetter() {
        return globalTraceAttrsGetter;
    }

    public TraceDataCallback getTraceDataCallback() {
        return traceDataCallback;
    }

    public MasCustomEventInterceptor getMasCustomEventInterceptors() {
        return masCustomEventInterceptors;
    }

    /**
     * The list must not be null; a later entry with the same trace name replaces an earlier one,
     * and the finished map is swapped in as a whole.
     */
    public void setTraceBlockConfig(List<TraceBlock> list) {
        Map<String, String[]> result = new HashMap<>(list.size());
        for (TraceBlock traceBlock : list) {
            result.put(traceBlock.traceName, traceBlock.spanName);
        }
        this.traceBlockMap = result;
    }

    /**
     * 判断是否需要阻断上报
     */
    public boolean needBlockUpload(TraceSpan traceSpan) {
        String spanName = traceSpan.getSpanName();
        // Spans with no name are never blocked.
        if (TextUtils.isEmpty(spanName)) {
            return false;
        }
        // Spans without a trace name are matched against the blocklist entry keyed
        // default_trace_name.
        String traceName = traceSpan.traceName;
        if (TextUtils.isEmpty(traceName)) {
            traceName = "default_trace_name";
        }

        if (traceBlockMap != null) {
            String[] strings = traceBlockMap.get(traceName);
            if (strings == null) {
                return false;
            }

            // An empty span-name array blocks every span of that trace; a null array is treated
            // like a missing entry above and blocks nothing.
            if (strings.length == 0) {
                return true;
            }
            // 在阻断名单中
            for (String name : strings) {
                // Match ignores case, so with {pay: [Submit]} a span named submit in trace pay is
                // blocked, while the same span in trace cart is not.
                if (spanName.equalsIgnoreCase(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unset fields default to false or null.
     */
    public static final class Builder {
        private boolean enableMasCustomEvent;
        private GlobalTraceAttrsGetter globalTraceAttrsGetter;
        private TraceDataCallback traceDataCallback;

        public Builder openMasCustomEventAbility(boolean enableMasCustomEvent) {
            this.enableMasCustomEvent = enableMasCustomEvent;
            return this;
        }

        public Builder setGlobalTraceAttrsGetter(GlobalTraceAttrsGetter globalTraceAttrsGetter) {
            this.globalTraceAttrsGetter = globalTraceAttrsGetter;
            return this;
        }

        public Builder setTraceDataCallback(TraceDataCallback traceDataCallback) {
            this.traceDataCallback = traceDataCallback;
            return this;
        }

        public TraceConfiguration build() {
            return new TraceConfiguration(this);
        }
    }

    public interface GlobalTraceAttrsGetter {
        Map<String, Object> getGlobalTraceAttrs();
    }

    public interface TraceDataCallback {
        void onReport(Map<String, Object> data);
    }
}
