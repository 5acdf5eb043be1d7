/*
 * Forwards every TraceContext method to a wrapped context, passing arguments and results through
 * unchanged. All state lives in the delegate, so changes made through the wrapper or directly on
 * the delegate are visible from both.
 */
package com.didiglobal.lambo.trace.trace;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class TraceContextWrapper extends TraceContext {

    /**
     * The wrapped context. It is not checked for null, so a null delegate fails with
     * NullPointerException on the first call.
     */
    private final TraceContext delegate;

    TraceContextWrapper(TraceContext traceContext) {
        delegate = traceContext;
    }

    @Override
    public String getTraceName() {
        return delegate.getTraceName();
    }

    @Override
    void setTraceName(String traceName) {
        delegate.setTraceName(traceName);
    }

    @Override
    public String getTraceId() {
        return delegate.getTraceId();
    }

    @Override
    public String getFirstSpanName() {
        return delegate.getFirstSpanName();
    }

    @Override
    public void setFirstSpanName(String firstSpanName) {
        delegate.setFirstSpanName(firstSpanName);
    }

    @Override
    void setTraceId(String traceId) {
        delegate.setTraceId(traceId);
    }

    @Override
    public TraceSpan getActiveSpan() {
        return delegate.getActiveSpan();
    }

    @Override
    public TraceSpan getActiveSpan(String spanId) {
        return delegate.getActiveSpan(spanId);
    }

    @Override
    public TraceSpan getActiveSpanByName(String spanName) {
        return delegate.getActiveSpanByName(spanName);
    }

    @Override
    void addActiveSpan(TraceSpan traceSpan) {
        delegate.addActiveSpan(traceSpan);
    }

    @Override
    void removeActiveSpan(TraceSpan traceSpan) {
        delegate.removeActiveSpan(traceSpan);
    }

    @Override
    CopyOnWriteArrayList<TraceSpan> getActiveSpanList() {
        return delegate.getActiveSpanList();
    }

    @Override
    TraceSpan getLastSpan() {
        return delegate.getLastSpan();
    }

    @Override
    public ConcurrentHashMap<String, Object> getCurrentTracePubAttr() {
        return delegate.getCurrentTracePubAttr();
    }

    @Override
    public void setTracePubAttrs(Map<String, Object> keyValues) {
        delegate.setTracePubAttrs(keyValues);
    }

    @Override
    void addSpan(TraceSpan traceSpan) {
        delegate.addSpan(traceSpan);
    }

    @Override
    public List<TraceSpan> getAllSpan() {
        return delegate.getAllSpan();
    }

    @Override
    void addCommonTags(List<String> tags) {
        delegate.addCommonTags(tags);
    }

    @Override
    List<String> getTraceTags() {
        return delegate.getTraceTags();
    }
}
