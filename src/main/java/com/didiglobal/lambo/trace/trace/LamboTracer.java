/*
 * Handle for one named trace: it owns the trace context and hands out span builders bound to it. A
 * pending builder collects trace-only attributes and tags until upload() turns them into a single
 * span. Ending goes through the TraceProvider registry by trace name.
 */
package com.didiglobal.lambo.trace.trace;

import java.util.List;
import java.util.Map;

public final class LamboTracer {
    private final TraceContext traceContext;
    /**
     * Pending builder shared by setTraceAttrsOnlyForTrace and setTraceTagsOnlyForTrace; replaced
     * after each upload.
     */
    private TraceSpan.Builder spanBuilder;

    LamboTracer() {
        traceContext = new TraceContextWrapper(new DefaultTraceContext());
        spanBuilder = new TraceSpan.Builder();
    }

    public TraceContext getLamboContext() {
        return traceContext;
    }

    public TraceSpan.Builder createSpanBuilder() {
        return new TraceSpan.Builder().setLamboContext(this.traceContext).setTraceName(traceContext.getTraceName());
    }

    public void setTracePubAttrs(Map<String, Object> pubAttr) {
        // 作用于整个trace的pub
        traceContext.setTracePubAttrs(pubAttr);
    }

    public void setTraceAttrsOnlyForTrace(Map<String, Object> attrs) {
        // 作用于整个trace，并且只打在本次trace
        spanBuilder.setSpanBusinessAttr(attrs);
    }

    public void setCommonTagsForAllSpanOnTheEntireTrace(List<String> tags) {
        // 作用于整个trace
        traceContext.addCommonTags(tags);
    }

    public void setTraceTagsOnlyForTrace(List<String> tags) {
        // 作用于整个trace，并且只打在本次trace有效
        spanBuilder.setSpanTag(tags);
    }

    public void end() {
        TraceProvider.getInstance().endTraceLinkByName(traceContext.getTraceName());
    }

    public void upload() {
        // Builds a span named after the trace that is neither active nor cached, so it never
        // becomes a parent and is not passed to addSpan. It is ended at once, then a fresh builder
        // is started so the next upload does not repeat these values.
        spanBuilder.setSpanName(traceContext.getTraceName()).setLamboContext(traceContext).setActive(false).setCache(false).build().end();
        spanBuilder = new TraceSpan.Builder();
    }

}
