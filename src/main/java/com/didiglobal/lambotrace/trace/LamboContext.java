package com.didiglobal.lambotrace.trace;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The context of one trace: its name and id, its active spans (the last one is the parent of the
 * next), every span built in it, and the tags and public attributes of the whole trace.
 */
public abstract class LamboContext {

    protected final ConcurrentHashMap<String, Object> currentTracePubAttr = new ConcurrentHashMap<>();
    protected final CopyOnWriteArrayList<LamboSpan> activeSpanList = new CopyOnWriteArrayList<>();
    protected final CopyOnWriteArrayList<LamboSpan> allSpans = new CopyOnWriteArrayList<>();
    protected final CopyOnWriteArrayList<String> traceTags = new CopyOnWriteArrayList<>();
    protected String traceName;
    protected String traceId;

    public abstract String getTraceName();

    abstract void setTraceName(String traceName);

    public abstract String getTraceId();

    abstract void setTraceId(String traceId);

    public abstract LamboSpan getActiveSpan();

    public abstract LamboSpan getActiveSpan(String spanId);

    public abstract LamboSpan getActiveSpanByName(String spanName);

    abstract void addActiveSpan(LamboSpan span);

    abstract void removeActiveSpan(LamboSpan span);

    abstract CopyOnWriteArrayList<LamboSpan> getActiveSpans();

    abstract LamboSpan getLastActiveSpan();

    public abstract ConcurrentHashMap<String, Object> getTracePubAttrs();

    public abstract void putTracePubAttrs(Map<String, Object> attrs);

    abstract void addSpan(LamboSpan span);

    abstract List<LamboSpan> getAllSpans();

    abstract void addTraceTags(List<String> tag);

    abstract List<String> getTraceTags();
}
