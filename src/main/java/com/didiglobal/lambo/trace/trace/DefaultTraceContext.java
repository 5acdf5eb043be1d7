/*
 * Keeps the state of one trace: its name, its id, the name of its first span, the spans currently
 * active in start order, every span added, public attributes shared with its spans, and tags.
 * Spans enter through addActiveSpan and addSpan and leave the active list through
 * removeActiveSpan. getActiveSpan() takes the most recently added active span, and the lookups by
 * id or name scan the active list from oldest to newest.
 */
package com.didiglobal.lambo.trace.trace;

import android.text.TextUtils;

import com.didiglobal.lambo.trace.utils.LamboUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class DefaultTraceContext extends TraceContext {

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
    public String getFirstSpanName() {
        return firstSpanName;
    }

    @Override
    public void setFirstSpanName(String firstSpanName) {
        this.firstSpanName = firstSpanName;
    }

    @Override
    void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public TraceSpan getActiveSpan() {
        return getLastSpan();
    }

    /**
     * Returns the first active span whose id equals spanId, or null if none does. Spans with a
     * null or empty id are skipped, and a null spanId never matches because String.equals(null) is
     * false.
     */
    @Override
    public TraceSpan getActiveSpan(String spanId) {
        for (TraceSpan span : activeSpanList) {
            if (span != null && !TextUtils.isEmpty(span.spanId)) {
                if (span.spanId.equals(spanId)) {
                    return span;
                }
            }
        }
        return null;
    }

    /**
     * Same scan as the id lookup, matching on spanName. When two active spans share a name, the
     * older one is returned.
     */
    @Override
    public TraceSpan getActiveSpanByName(String spanName) {
        for (TraceSpan span : activeSpanList) {
            if (span != null && !TextUtils.isEmpty(span.spanName)) {
                if (span.spanName.equals(spanName)) {
                    return span;
                }
            }
        }
        return null;
    }

    @Override
    void addActiveSpan(TraceSpan span) {
        // Appends to the end of the list, which is what makes the newest span the one getLastSpan
        // returns. Adding the same span twice is not prevented.
        activeSpanList.add(span);
    }

    @Override
    void removeActiveSpan(TraceSpan span) {
        // Removes only the first element equal to span. If the span is not in the list, nothing
        // happens.
        activeSpanList.remove(span);
    }

    @Override
    CopyOnWriteArrayList<TraceSpan> getActiveSpanList() {
        return activeSpanList;
    }

    @Override
    TraceSpan getLastSpan() {
        // Takes a single array snapshot so the length check and the index read see the same
        // contents, even if another thread changes the list in between. For example, with [a, b]
        // the result is b; with an empty list it is null.
        TraceSpan[] spans = activeSpanList.toArray(new TraceSpan[0]);
        if (spans.length > 0) {
            return spans[spans.length - 1];
        }
        return null;
    }

    @Override
    public ConcurrentHashMap<String, Object> getCurrentTracePubAttr() {
        return currentTracePubAttr;
    }

    /**
     * 每个当前事务的span都会作为公共属性携带出去
     */
    @Override
    public void setTracePubAttrs(Map<String, Object> keyValues) {
        // A null or empty map is ignored. Entries are passed through LamboUtils.deleteNullValue
        // first, because a null value put into a ConcurrentHashMap throws NullPointerException.
        if (keyValues != null && !keyValues.isEmpty()) {
            currentTracePubAttr.putAll(LamboUtils.deleteNullValue(keyValues));
        }
    }


    @Override
    void addSpan(TraceSpan traceSpan) {
        // Records every span of the trace, separately from the active list; nothing shown here
        // ever removes from it.
        allSpans.add(traceSpan);
    }


    @Override
    public List<TraceSpan> getAllSpan() {
        return allSpans;
    }


    @Override
    void addCommonTags(List<String> tags) {
        // Tags keep the order in which they first appear. A tag already present is skipped, so
        // adding ["a","b"] and then ["b","c"] leaves [a, b, c].
        if (tags != null && tags.size() > 0) {
            for (String tag : tags) {
                if (!traceTags.contains(tag)) {
                    traceTags.add(tag);
                }
            }
        }
    }

    @Override
    List<String> getTraceTags() {
        return traceTags;
    }
}
