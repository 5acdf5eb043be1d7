/*
 * Abstract per-trace state shared by a tracer and its spans: the trace name and id, the first
 * span's name, active spans, cached spans, trace-wide tags and public attributes. The collections
 * are concurrent, so spans on different threads can register and read them. The mutating methods
 * are package-private, so code outside this package can call only the readers and
 * setFirstSpanName.
 */
package com.didiglobal.lambo.trace.trace;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 1.lambo中维护着全局的 收集到的Span信息
 * <p>
 * 2.traceContext为一条tracetree的上下文信息。忽略其他分发span的context.
 * <p>
 * 1.可以获取 最后一个ActiveSpan或者 获取指定ActiveSpan
 * <p>
 * 2.可以获取 所有Spans
 * <p>
 * 3.获取traceTree的田间为 TraceContext信息，而非单一Span
 * <p>
 * 4.支持获取firstspan名称
 * <p>
 * 5.通过subpan的parent信息来判断 父子关系
 */
public abstract class TraceContext {

    protected final ConcurrentHashMap<String, Object> currentTracePubAttr;
    /**
     * Filled through addActiveSpan, which span construction calls only for spans built as active;
     * the span that getActiveSpan returns becomes the default parent of spans built afterwards.
     */
    protected final CopyOnWriteArrayList<TraceSpan> activeSpanList;
    /**
     * Filled through addSpan, which span construction calls only for spans built with caching on.
     */
    protected final CopyOnWriteArrayList<TraceSpan> allSpans;
    /**
     * Tags returned by getTraceTags are appended to each span's own tags when the span is
     * constructed.
     */
    protected final CopyOnWriteArrayList<String> traceTags;
    protected String firstSpanName;
    protected String traceName;
    protected String traceId;

    protected TraceContext() {
        activeSpanList = new CopyOnWriteArrayList<>();
        allSpans = new CopyOnWriteArrayList<>();
        traceTags = new CopyOnWriteArrayList<>();//针对当前trace 整个链路的所有的公共tag
        currentTracePubAttr = new ConcurrentHashMap<>();//针对本次trace 整个链路的所有的公共的pub属性
    }

    /**
     * 获取当前链路 ActiveSpan
     */
    public abstract TraceSpan getActiveSpan();

    /**
     * 根据Spanid 获取当前指定ActiveSpan
     */
    public abstract TraceSpan getActiveSpan(String traceSpanId);

    /**
     * 根据Spanname 获取当前指定ActiveSpan
     */
    public abstract TraceSpan getActiveSpanByName(String traceSpanName);

    /**
     * 获取所有的Span数组
     */
    public abstract List<TraceSpan> getAllSpan();

    /**
     * 获取TraceName
     */
    public abstract String getTraceName();

    /**
     * 获取FirstTraceSpanName
     */
    public abstract String getFirstSpanName();

    /**
     * 获取TraceId
     */
    public abstract String getTraceId();

    public abstract void setFirstSpanName(String spanName);

    abstract void setTraceName(String traceName);

    abstract void setTraceId(String traceId);

    abstract ConcurrentHashMap<String, Object> getCurrentTracePubAttr();

    abstract void setTracePubAttrs(Map<String, Object> attrs);

    abstract void addCommonTags(List<String> attrs);

    abstract CopyOnWriteArrayList<TraceSpan> getActiveSpanList();

    abstract void addActiveSpan(TraceSpan span);

    abstract void addSpan(TraceSpan span);

    abstract void removeActiveSpan(TraceSpan span);

    abstract TraceSpan getLastSpan();

    abstract List<String> getTraceTags();
}
