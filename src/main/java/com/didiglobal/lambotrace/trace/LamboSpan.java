/*
 * Holds the data of one trace span and wires it into its LamboContext when it is built. The
 * Builder collects the names, network info, tags and business attributes, and build() hands them
 * to LamboSpanImpl. This constructor stamps a start time and a fresh span id. When a context is
 * set, it also copies the trace id and the trace tags, takes the context's active span as parent,
 * and registers the span as active or cached as the builder asks. Ending, uploading and reporting
 * are left to the subclass.
 */
package com.didiglobal.lambotrace.trace;

import android.text.TextUtils;

import com.didiglobal.lambo.trace.log.LamboReportDataCallback;
import com.didiglobal.lambo.trace.log.LogLevel;
import com.didiglobal.lambo.trace.log.LogType;
import com.didiglobal.lambo.trace.net.NetworkInfo;
import com.didiglobal.lambo.trace.utils.LamboUtils;
import com.didiglobal.lambo.trace.utils.TimeHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One span of a second-generation trace, as {@code com.didiglobal.lambo.trace.trace.TraceSpan} is
 * for the first: built in a context, its parent is the context's last active span; it may carry
 * its own report callback.
 */
public abstract class LamboSpan {
    protected final ConcurrentHashMap<String, Object> spanBusinessAttr;
    protected final CopyOnWriteArrayList<String> spanTag;
    protected final String traceName;
    protected final String spanName;
    protected final String spanDesc;
    protected final int logLevel;
    protected final String logType;
    protected final long startTs;
    protected final String spanId;
    protected final NetworkInfo netInfo;
    protected final LamboContext lamboContext;
    protected boolean isActive;
    protected boolean isUpload;
    /**
     * State that the subclass changes after construction, unlike the final fields above.
     */
    protected boolean isEnd;
    protected long endTs;
    protected long duration;
    protected String parentSpanId;
    protected String traceId;
    protected String omgEventId;
    protected final ConcurrentHashMap<String, Object> errorExt = new ConcurrentHashMap<>();
    protected String errorCode;
    protected String errorTag;
    protected String errorScene;
    protected LamboReportDataCallback spanCallback;

    protected LamboSpan(Builder builder) {
        traceName = builder.traceName;
        spanName = builder.spanName;
        // Neither the description nor the level comes from the builder: every span gets null and
        // LOG_NORMAL.
        spanDesc = null;
        lamboContext = builder.lamboContext;
        netInfo = builder.netInfo;
        // The start time is in microseconds, so a duration taken against it is in microseconds
        // too.
        startTs = TimeHelper.getInstance().getCurrentMicroSeconds();
        logLevel = LogLevel.LOG_NORMAL;
        logType = builder.logType;
        // A new id on every construction, even for two spans built from one builder.
        spanId = TraceIdGenerator2.generateTraceId();
        isActive = builder.isActive;
        // The span gets its own copy of the builder's tags, so later builder calls do not change
        // it.
        spanTag = new CopyOnWriteArrayList<>(builder.spanTag);
        if (lamboContext != null) {
            traceId = lamboContext.getTraceId();
            // addAll does not skip tags the span already has, so a tag set both on the builder and
            // on the trace appears twice.
            spanTag.addAll(lamboContext.getTraceTags());
            // the parent is read before this span joins the active list
            LamboSpan parent = lamboContext.getActiveSpan();
            if (parent != null) {
                parentSpanId = parent.spanId;
            }
            // Only an active span joins the list that later spans take their parent from.
            if (isActive) {
                lamboContext.addActiveSpan(this);
            }
            // isCache is true unless setCache(false) was called, so most spans are added to the
            // context's list of all spans.
            if (builder.isCache) {
                lamboContext.addSpan(this);
            }
        }
        spanBusinessAttr = new ConcurrentHashMap<>(builder.spanBusinessAttr);
    }

    public abstract void end();

    public abstract boolean isEnd();

    public abstract void upload();

    public abstract boolean isUpload();

    public abstract void putSpanBusinessAttr(String key, Object value);

    public abstract void putSpanBusinessAttr(Map<String, Object> attributes);

    public abstract void setSpanDataCallback(LamboReportDataCallback callback);

    public abstract String getSpanId();

    public abstract String getSpanName();

    public abstract Map<String, Object> getSpanAllInfo();

    public abstract Map<String, Object> getTraceInfo();

    /** Defaults: inactive, cached, normal type, no context. */
    public static final class Builder {
        private final CopyOnWriteArrayList<String> spanTag = new CopyOnWriteArrayList<>();
        private final ConcurrentHashMap<String, Object> spanBusinessAttr = new ConcurrentHashMap<>();
        private String spanName;
        private String traceName;
        private LamboContext lamboContext;
        private NetworkInfo netInfo;
        private boolean isActive;
        private boolean isCache = true;
        private String logType = LogType.NORMAL;

        /**
         * This package-private constructor leaves netInfo null until setNetworkInfo is called.
         */
        Builder() {
        }

        public Builder(NetworkInfo netInfo) {
            this.netInfo = netInfo;
        }

        /**
         * Package-private, so only code in this package can attach a context. A span built without
         * one gets no trace id, no parent and no trace tags.
         */
        Builder setLamboContext(LamboContext lamboContext) {
            this.lamboContext = lamboContext;
            return this;
        }

        public Builder setTraceName(String traceName) {
            this.traceName = traceName;
            return this;
        }

        public Builder setSpanName(String spanName) {
            this.spanName = spanName;
            return this;
        }

        public Builder setActive(boolean isActive) {
            this.isActive = isActive;
            return this;
        }

        public Builder setCache(boolean cache) {
            this.isCache = cache;
            return this;
        }

        public Builder setLogType(String logType) {
            this.logType = logType;
            return this;
        }

        public Builder setNetworkInfo(NetworkInfo networkInfo) {
            this.netInfo = networkInfo;
            return this;
        }

        /** Merges into the attributes set before; null values are dropped. */
        public Builder setSpanBusinessAttr(Map<String, Object> attributes) {
            // A key set again replaces its earlier value. A null or empty map changes nothing.
            if (attributes != null && !attributes.isEmpty()) {
                spanBusinessAttr.putAll(LamboUtils.deleteNullValue(attributes));
            }
            return this;
        }

        /** Adds the tags that are not there yet. */
        public Builder setSpanTag(List<String> tags) {
            if (tags != null) {
                for (String tag : tags) {
                    // Null or empty tags are skipped, and the contains check keeps the builder's
                    // own list free of duplicates.
                    if (!TextUtils.isEmpty(tag) && !spanTag.contains(tag)) {
                        spanTag.add(tag);
                    }
                }
            }
            return this;
        }

        public LamboSpan build() {
            // Each call creates a separate LamboSpanImpl, and each one is registered in the
            // context again.
            return new LamboSpanImpl(this);
        }
    }
}
