package com.didiglobal.lambotrace.trace;

import com.didiglobal.lambo.trace.log.LamboReportDataCallback;
import com.didiglobal.lambo.trace.trace.TraceConfiguration;

import java.util.Collections;
import java.util.Map;

/**
 * The trace settings as the second-generation spans read them: they are those of the tracing
 * SDK's {@link TraceConfiguration} (set once at start), with empty defaults until it is set.
 */
public final class LamboConfiguration {

    private final TraceConfiguration configuration;
    private final TraceInfoReporter traceInfoReporter = new TraceInfoReporter();

    public LamboConfiguration(TraceConfiguration configuration) {
        this.configuration = configuration;
    }

    /** The global attributes of every span. */
    public Map<String, Object> getAllPubAttrs() {
        if (configuration == null || configuration.getGlobalTraceAttrsGetter() == null) {
            return null;
        }
        return configuration.getGlobalTraceAttrsGetter().getGlobalTraceAttrs();
    }

    /** Trace info goes to MAS as custom events when the MAS ability is open. */
    public boolean isTraceInfoReportEnabled() {
        return configuration != null && configuration.isEnableMasCustomEvent();
    }

    TraceInfoReporter getTraceInfoReporter() {
        return traceInfoReporter;
    }

    public Iterable<LamboReportDataCallback> getReportDataCallbacks() {
        if (configuration == null || configuration.getTraceDataCallback() == null) {
            return Collections.emptyList();
        }
        final TraceConfiguration.TraceDataCallback callback = configuration.getTraceDataCallback();
        return Collections.<LamboReportDataCallback>singletonList(callback::onReport);
    }
}
