/*
 * Wraps another LamboContext and forwards every call to it unchanged. All state lives in the
 * delegate, and each getter returns whatever the delegate returns, including its live collections.
 * LamboTracer builds its context as one of these around a LamboContextImpl.
 */
package com.didiglobal.lambotrace.trace;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class DelegatingLamboContext extends LamboContext {

    /**
     * Set once in the constructor and never replaced. The constructor does not check it, so a null
     * delegate fails on the first forwarded call.
     */
    private final LamboContext delegate;

    DelegatingLamboContext(LamboContext delegate) {
        this.delegate = delegate;
    }

    @Override
    public String getTraceName() {
        return delegate.getTraceName();
    }

    @Override
    void setTraceName(String name) {
        delegate.setTraceName(name);
    }

    @Override
    public String getTraceId() {
        return delegate.getTraceId();
    }

    @Override
    void setTraceId(String traceId) {
        delegate.setTraceId(traceId);
    }

    @Override
    public LamboSpan getActiveSpan() {
        return delegate.getActiveSpan();
    }

    @Override
    public LamboSpan getActiveSpan(String spanId) {
        return delegate.getActiveSpan(spanId);
    }

    @Override
    public LamboSpan getActiveSpanByName(String spanName) {
        return delegate.getActiveSpanByName(spanName);
    }

    @Override
    void addActiveSpan(LamboSpan span) {
        delegate.addActiveSpan(span);
    }

    @Override
    void removeActiveSpan(LamboSpan span) {
        delegate.removeActiveSpan(span);

    }

    /**
     * Returns the delegate's own list object, so a caller that iterates or mutates it acts
     * directly on the delegate's active spans.
     */
    @Override
    CopyOnWriteArrayList<LamboSpan> getActiveSpans() {
        return delegate.getActiveSpans();
    }

    @Override
    LamboSpan getLastActiveSpan() {
        return delegate.getLastActiveSpan();
    }

    @Override
    public ConcurrentHashMap<String, Object> getTracePubAttrs() {
        return delegate.getTracePubAttrs();
    }

    @Override
    public void putTracePubAttrs(Map<String, Object> attrs) {
        delegate.putTracePubAttrs(attrs);
    }

    @Override
    void addSpan(LamboSpan span) {
        delegate.addSpan(span);
    }

    @Override
    List<LamboSpan> getAllSpans() {
        return delegate.getAllSpans();
    }

    @Override
    void addTraceTags(List<String> tag) {
        delegate.addTraceTags(tag);
    }

    @Override
    List<String> getTraceTags() {
        return delegate.getTraceTags();
    }
}
