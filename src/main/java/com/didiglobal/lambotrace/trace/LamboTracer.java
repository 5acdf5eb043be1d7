package com.didiglobal.lambotrace.trace;

import java.util.List;
import java.util.Map;

/**
 * 一个 trace 的管理类
 */
public final class LamboTracer {

    private final LamboContext lamboContext;
    /**
     * This builder only describes the trace-level report sent by upload(). Spans built from
     * createSpanBuilder() use fresh builders.
     */
    private LamboSpan.Builder spanBuilder;

    /**
     * Package-private: tracers are meant to be obtained through LamboTraceProvider, which
     * registers them by name.
     */
    LamboTracer() {
        lamboContext = new DelegatingLamboContext(new LamboContextImpl());
        spanBuilder = new LamboSpan.Builder();
    }

    public LamboContext getLamboContext() {
        return lamboContext;
    }

    /**
     * 用于生成 Span 并实现本 trace 自动关联
     */
    public LamboSpan.Builder createSpanBuilder() {
        // A new builder per call, so spans built from it share no builder state.
        return new LamboSpan.Builder()
                .setLamboContext(lamboContext)
                .setTraceName(lamboContext.getTraceName());
    }

    /**
     * 设置该 trace 下的公共属性, 此接口设置的属性会添加至整个 trace 下的所有 span 中
     *
     * @param attributes attributes
     */
    public void setTracePubAttrs(Map<String, Object> attributes) {
        lamboContext.putTracePubAttrs(attributes);
    }

    /**
     * 该接口只针对trace上报添加额外的公共属性, 不会对trace下的任何span添加属性
     */
    public void setTraceAttrsOnlyForTrace(Map<String, Object> attributes) {
        // After upload() these go to the next upload, which starts from a fresh builder.
        spanBuilder.setSpanBusinessAttr(attributes);
    }

    /**
     * 为本次 trace 下的所有 span 追加公共 tag
     *
     * @param tag 公共 tag
     */
    public void setCommonTagsForAllSpanOnTheEntireTrace(List<String> tag) {
        lamboContext.addTraceTags(tag);
    }

    public void setTraceTagsOnlyForTrace(List<String> tags) {
        spanBuilder.setSpanTag(tags);
    }

    /**
     * 关闭由此trace构造出的所有的活动span，会自动上报
     */
    public void end() {
        LamboTraceProvider.getInstance().endTraceLinkByName(lamboContext.getTraceName());
    }

    /**
     * Builds and ends an inactive trace-level span, so it reports immediately without being pushed
     * onto the active list. spanBuilder is then replaced by a fresh one, so trace-only attrs and
     * tags set before this call are not sent again.
     */
    public void upload() {
        spanBuilder.setSpanName(lamboContext.getTraceName())
                .setLamboContext(lamboContext)
                .setActive(false)
                .setCache(false).build().end();
        spanBuilder = new LamboSpan.Builder();
    }


}
