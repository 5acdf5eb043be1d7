/*
 * Abstract span, the unit of a trace; its constructor snapshots a Builder's settings and wires the
 * span into its trace context. Construction stamps the start time and a generated span id, copies
 * the trace id and appends the trace-wide tags. It takes the context's active span as the default
 * parent and registers the span as active and cached as flagged; an explicit parent id then
 * overrides that default. Builder collects settings with defaults and always builds a
 * DefaultTraceSpan, while subclasses implement attribute updates, ending, upload and the report
 * maps.
 */
package com.didiglobal.lambo.trace.trace;

import android.text.TextUtils;

import com.didiglobal.lambo.trace.log.LogLevel;
import com.didiglobal.lambo.trace.log.LogType;
import com.didiglobal.lambo.trace.net.NetworkInfo;
import com.didiglobal.lambo.trace.utils.LamboUtils;
import com.didiglobal.lambo.trace.utils.SpanIdGenerator;
import com.didiglobal.lambo.trace.utils.TimeHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 作为埋点的基本单位Span
 * 每一个span 可以打business属性
 * 多个Span 组合成一条Trace
 */
public abstract class TraceSpan {
    /**
     * Starts from the builder's attributes with null values removed, since ConcurrentHashMap would
     * reject nulls.
     */
    protected final ConcurrentHashMap<String, Object> spanBusinessAttr;//span private 属性
    protected final CopyOnWriteArrayList<String> spanTag;//span tag
    protected final String traceName;
    protected final String spanName;
    protected final String spanDesc;
    protected final int logLevel;
    protected final String logType;
    protected final long startTs;
    protected final String spanId;
    protected final NetworkInfo netInfo;
    protected boolean isActive;
    protected boolean isUpload;
    protected boolean isEnd;
    protected long endTs;
    protected final TraceContext mTraceContext;
    protected long duration;
    protected String parentSpanId;//该span的父SpanId
    protected String traceId;
    protected String omgEventId;//在span上标注omgid信息

    /**
     * Starts as a copy of the builder's error extras, which setErrorExt also merged into the
     * business attributes.
     */
    protected ConcurrentHashMap<String, Object> errorExt;
    protected boolean isCache = true;
    protected String errorCode;
    protected String errorTag;
    protected String errorScene;

    protected TraceSpan(Builder builder) {
        traceName = builder.traceName;
        spanName = builder.spanName;
        spanDesc = builder.spanDesc;
        mTraceContext = builder.mTraceContext;
        netInfo = builder.netInfo;
        // The start timestamp is taken here, when build runs, not when the builder was created.
        startTs = TimeHelper.getInstance().getCurrentMicroSeconds();
        logLevel = builder.logLevel;
        logType = builder.logType;
        spanId = SpanIdGenerator.generate();
        isActive = builder.isActive;
        isCache = builder.isCache;
        omgEventId = builder.omgEventId;
        errorExt = new ConcurrentHashMap<>();
        errorScene = builder.errorScene;
        errorTag = builder.errorTag;
        errorCode = builder.errorCode;
        if (null != builder.errorExt && !builder.errorExt.isEmpty()) {
            errorExt.putAll(builder.errorExt);
        }
        spanTag = new CopyOnWriteArrayList<>();
        // Builder tags come first and are already free of duplicates; trace-wide tags are appended
        // without that check, so a tag present in both appears twice.
        if (!builder.spanTag.isEmpty()) {
            spanTag.addAll(builder.spanTag);
        }
        if (null != mTraceContext) {
            traceId = mTraceContext.getTraceId();
            //当前span的tag 也需要包含
            if (!this.mTraceContext.getTraceTags().isEmpty()) {
                spanTag.addAll(mTraceContext.getTraceTags());
            }
            // The parent is read before this span registers itself as active, so a span is not its
            // own default parent. With no active span the parent stays null unless the builder
            // names one.
            if (mTraceContext.getActiveSpan() != null) {
                parentSpanId = mTraceContext.getActiveSpan().spanId;
            }
            // Registering as active lets later spans of the trace find this one through
            // getActiveSpan.
            if (isActive) {
                mTraceContext.addActiveSpan(this);
            }
            // Caching is on by default; the spans that LamboTracer.upload builds turn it off so
            // they are not passed to addSpan.
            if (isCache) {
                mTraceContext.addSpan(this);
            }
        }
        // An explicit parent id from the builder wins over the context's active span, and is the
        // only way a span without a context gets a parent.
        if (!TextUtils.isEmpty(builder.parentSpanId)) {
            parentSpanId = builder.parentSpanId;
        }
        spanBusinessAttr = new ConcurrentHashMap<>();
        if (!builder.spanBusinessAttr.isEmpty()) {
            spanBusinessAttr.putAll(LamboUtils.deleteNullValue(builder.spanBusinessAttr));
        }
    }

    /**
     * 给当前span追加业务属性
     */
    public abstract void putSpanBusinessAttr(Map<String, Object> attr);

    public abstract void putSpanBusinessAttr(String key, Object value);

    public abstract void end();

    public abstract boolean isEnd();

    public abstract void upload();

    public abstract boolean isUpload();

    /**
     * lambo向后台传送数据的时候，获取当前所有的信息
     */
    public abstract Map<String, Object> getSpanAllInfo();

    public abstract Map<String, Object> getTraceInfo();

    public abstract String getSpanName();

    public abstract String getSpanId();

    /**
     * Accumulates span settings; defaults are not active, cached, normal level and normal type.
     * Only this package can bind a trace context or use the no-argument constructor.
     */
    public static final class Builder {
        private final CopyOnWriteArrayList<String> spanTag = new CopyOnWriteArrayList<>();
        private final ConcurrentHashMap<String, Object> spanBusinessAttr = new ConcurrentHashMap<>();
        private String spanName;
        private String spanDesc;
        private TraceContext mTraceContext;
        private NetworkInfo netInfo;
        private String traceName;
        private boolean isActive;
        private boolean isCache = true;
        private int logLevel = LogLevel.LOG_NORMAL;
        private String parentSpanId;
        private String logType = LogType.NORMAL;

        private String omgEventId;
        private String errorCode;
        private String errorScene;
        private String errorTag;
        private ConcurrentHashMap<String, Object> errorExt = new ConcurrentHashMap<>();

        Builder() {
        }

        /**
         * Public entry point for code outside the package; a null netInfo is stored as is.
         */
        public Builder(NetworkInfo netInfo) {
            this.netInfo = netInfo;
        }

        public Builder setSpanName(String spanName) {
            this.spanName = spanName;
            return this;
        }

        public Builder setSpanDesc(String spanDesc) {
            this.spanDesc = spanDesc;
            return this;
        }

        /**
         * 设置自定义的父SpanId，一般不需要设置
         */
        public Builder setParentSpanId(String parentSpanId) {
            this.parentSpanId = parentSpanId;
            return this;
        }

        /**
         * A null parent leaves any id set earlier unchanged; otherwise its span id replaces it.
         */
        public Builder setParentSpan(TraceSpan parentTs) {
            if (parentTs != null) {
                this.parentSpanId = parentTs.spanId;
            }
            return this;
        }

        /**
         * 设置是否激活
         *
         * @param isActive
         */
        public Builder setActive(boolean isActive) {
            this.isActive = isActive;
            return this;
        }

        /**
         * 设置是否缓存,默认为 true
         *
         * @param cache 关闭缓存字段
         * @return span
         */
        public Builder setCache(boolean cache) {
            // Uncached spans are not passed to the context's addSpan when built.
            this.isCache = cache;
            return this;
        }

        /**
         * 设置log level等级
         *
         * @param logLevel log等级
         * @return span
         */
        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        /**
         * 设置log type类型
         *
         * @param logType log类型
         * @return span
         */
        public Builder setLogType(String logType) {
            this.logType = logType;
            return this;
        }

        public Builder setNetworkInfo(NetworkInfo networkInfo) {
            this.netInfo = networkInfo;
            return this;
        }

        Builder setLamboContext(TraceContext mTraceContext) {
            this.mTraceContext = mTraceContext;
            return this;
        }

        public Builder setTraceName(String traceName) {
            this.traceName = traceName;
            return this;
        }

        /**
         * 设置属性
         */
        public Builder setSpanBusinessAttr(Map<String, Object> attr) {
            // Repeated calls merge: a later value for the same key replaces the earlier one, and
            // null values are dropped first.
            if (attr != null && !attr.isEmpty()) {
                spanBusinessAttr.putAll(LamboUtils.deleteNullValue(attr));
            }
            return this;
        }

        /**
         * 给Span添加tag，已存在的tag不重复添加
         */
        public Builder setSpanTag(List<String> tag) {
            if (tag != null && tag.size() > 0) {
                for (String s : tag) {
                    // Deduplicates against tags already collected, e.g. [a, b] then [b, c] leaves
                    // [a, b, c].
                    if (!spanTag.contains(s)) {
                        spanTag.add(s);
                    }
                }
            }
            return this;
        }

        /**
         * 关联omegaId
         *
         * @param omgEventId omegaId
         * @return span
         */
        public Builder setOmgEventId(String omgEventId) {
            this.omgEventId = omgEventId;
            return this;
        }

        public Builder setErrorScene(String errorScene) {
            this.errorScene = errorScene;
            return this;
        }

        public Builder setErrorTag(String errorTag) {
            this.errorTag = errorTag;
            return this;
        }

        public Builder setErrorCode(String errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setErrorExt(Map<String, Object> errorExt) {
            if (errorExt != null && !errorExt.isEmpty()) {
                // Error extras go into both maps, so they also appear among the span's business
                // attributes.
                this.errorExt.putAll(LamboUtils.deleteNullValue(errorExt));
                spanBusinessAttr.putAll(LamboUtils.deleteNullValue(errorExt));
            }
            return this;
        }

        /**
         * Each call creates a new span with its own id and start time and registers it again in
         * the context, so reusing one builder yields several spans.
         */
        public TraceSpan build() {
            return new DefaultTraceSpan(this);
        }

    }
}
