/*
 * Stores the state of one trace: its name and id, and a list of active spans used as a stack whose
 * last element is the current span. It also holds every span added to the trace, trace-wide public
 * attributes and deduplicated tags. The fields are inherited, and the collection getters return
 * those live objects rather than copies.
 */
package com.didiglobal.lambotrace.trace;

import android.text.TextUtils;

import com.didiglobal.lambo.trace.utils.LamboUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Trace 上下文
 */
final class LamboContextImpl extends LamboContext {

    @Override
    public String getTraceName() {
        return traceName;
    }

    @Override
    void setTraceName(String traceName) {
        this.traceName = traceName;
    }

    @Override
    public String getTraceId() {
        return traceId;
    }

    @Override
    void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public LamboSpan getActiveSpan() {
        // 不论是不是主干, 统一使用栈顶的 Span 作为计算
        return getLastActiveSpan();
    }

    @Override
    public LamboSpan getActiveSpan(String spanId) {
        // Scans in insertion order and returns the first match. Spans with a null or empty id are
        // skipped, and a null argument never matches, which gives null.
        for (LamboSpan span : this.activeSpanList) {
            if (span != null && !TextUtils.isEmpty(span.spanId)) {
                if (span.spanId.equals(spanId)) {
                    return span;
                }
            }
        }
        return null;
    }

    @Override
    public LamboSpan getActiveSpanByName(String spanName) {
        for (LamboSpan span : this.activeSpanList) {
            if (span != null && !TextUtils.isEmpty(span.spanName)) {
                if (span.spanName.equals(spanName)) {
                    return span;
                }
            }
        }
        return null;
    }

    @Override
    void addActiveSpan(LamboSpan span) {
        this.activeSpanList.add(span);
    }

    @Override
    void removeActiveSpan(LamboSpan span) {
        this.activeSpanList.remove(span);
    }

    @Override
    CopyOnWriteArrayList<LamboSpan> getActiveSpans() {
        return this.activeSpanList;
    }

    @Override
    LamboSpan getLastActiveSpan() {
        // toArray takes one snapshot, so the length check and the index read agree even if another
        // thread removes a span between them. An empty list gives null.
        LamboSpan[] spans = this.activeSpanList.toArray(new LamboSpan[0]);
        if (spans.length > 0) {
            return spans[spans.length - 1];
        }
        return null;
    }

    @Override
    public ConcurrentHashMap<String, Object> getTracePubAttrs() {
        return this.currentTracePubAttr;
    }

    @Override
    public void putTracePubAttrs(Map<String, Object> attributes) {
        // Null or empty input is ignored. Otherwise the entries pass through
        // LamboUtils.deleteNullValue and then overwrite existing keys. ConcurrentHashMap rejects
        // null keys and values, so the entries must be free of them by the time putAll runs.
        if (attributes != null && !attributes.isEmpty()) {
            this.currentTracePubAttr.putAll(LamboUtils.deleteNullValue(attributes));
        }
    }

    @Override
    void addSpan(LamboSpan span) {
        allSpans.add(span);
    }

    @Override
    List<LamboSpan> getAllSpans() {
        return allSpans;
    }

    @Override
    void addTraceTags(List<String> tag) {
        // Skips tags already present, including repeats within the same call: existing [a] plus
        // input [a, b, b] leaves [a, b].
        if (tag != null && tag.size() > 0) {
            for (String item : tag) {
                if (!traceTags.contains(item)) {
                    traceTags.add(item);
                }
            }
        }
    }

    @Override
    List<String> getTraceTags() {
        return traceTags;
    }
}
