/*
 * Implements one span that reports itself once, on end() or upload(), whichever comes first while
 * the SDK toggle is on. A report stamps the end time and duration, picks an event id and builds a
 * payload from trace info, network info, merged business attributes, tags and error-scene data.
 * The payload goes to the configured trace info reporter, each registered callback, the span's own
 * callback and then OmegaSDKAdapter.trackEvent. Ending also removes the span from its context's
 * active list.
 */
package com.didiglobal.lambotrace.trace;

import android.text.TextUtils;

import com.didiglobal.lambotrace.LamboSDK;
import com.didiglobal.lambo.trace.log.LamboReportDataCallback;
import com.didiglobal.lambo.trace.utils.LamboUtils;
import com.didiglobal.lambo.trace.utils.TimeHelper;
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 采样树中的一个节点，类似一个 div
 */
final class LamboSpanImpl extends LamboSpan {

    LamboSpanImpl(Builder spanBuilder) {
        super(spanBuilder);
    }

    private String resolveEventId() {
        // Only logType omg_bh with a non-empty omgEventId uses the caller's event id. Otherwise
        // net, error_scene and any other type map to the three fixed ids; for example, logType net
        // gives ibt_lambo_network_bt.
        if (!TextUtils.isEmpty(omgEventId) && "omg_bh".equals(logType)) {
            return omgEventId;
        }
        return "net".equals(logType) ? "ibt_lambo_network_bt"
                : "error_scene".equals(logType) ? "ibt_lambo_error_scene_bt"
                : "ibt_lambo_trace_bt";
    }

    @Override
    public void end() {
        // With the toggle off, the call returns before isEnd is set, so a later end() after
        // re-enabling still reports and removes the span.
        if (!LamboSDK.getInstance().getToggle()) {
            return;
        }
        if (isEnd) {
            return;
        }
        // isUpload and isEnd together limit reporting to once: upload() after end(), or end()
        // after upload(), skips reportToOmega.
        if (!isUpload) {
            reportToOmega();
        }
        removeFromContext();
        isEnd = true;
    }

    @Override
    public boolean isEnd() {
        return this.isEnd;
    }

    @Override
    public void upload() {
        if (!LamboSDK.getInstance().getToggle()) {
            return;
        }
        if (isUpload) {
            return;
        }
        if (!isEnd) {
            reportToOmega();
        }
        isUpload = true;
    }

    private void reportToOmega() {
        // 处理时间相关的参数
        endTs = TimeHelper.getInstance().getCurrentMicroSeconds();
        // Divides the elapsed time by 1000: with startTs 1,000,000 and endTs 1,250,000, the
        // duration is 250.
        duration = (endTs - startTs) / 1000;

        Map<String, Object> reportMap;

        // The payload choice below uses the same test as resolveEventId. A custom event id
        // therefore always pairs with the pub_trace payload, and every other case with the flat
        // log payload.
        String eventId = resolveEventId();
        //LamboSDK can log out business event.
        if ("omg_bh".equals(logType)
                && !TextUtils.isEmpty(omgEventId)) {
            reportMap = buildPubTraceMap();
        } else {
            reportMap = buildReportMap();
        }
        // pub 消息立即上报
        applyPubAttrs(reportMap);
        // log消息上报
        notifyCallbacks(reportMap);
        if (null != spanCallback) {
            spanCallback.onReport(reportMap);
        }
        OmegaSDKAdapter.trackEvent(eventId, reportMap);
    }

    @Override
    public boolean isUpload() {
        return isUpload;
    }

    @Override
    public void putSpanBusinessAttr(String key, Object value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            spanBusinessAttr.put(key, value);
        }
    }

    @Override
    public void putSpanBusinessAttr(Map<String, Object> attributes) {
        spanBusinessAttr.putAll(LamboUtils.deleteNullValue(attributes));
    }

    @Override
    public void setSpanDataCallback(LamboReportDataCallback callback) {
        this.spanCallback = callback;
    }

    @Override
    public String getSpanId() {
        return spanId;
    }

    @Override
    public String getSpanName() {
        return spanName;
    }

    private void removeFromContext() {
        // 确保 Span 被添加过后，才需要被推出
        if (lamboContext != null && isActive) {
            // isActive gates the removal, so inactive spans, such as the trace-level ones
            // LamboTracer.upload builds, are not looked up in the active list.
            lamboContext.removeActiveSpan(this);
        }
    }

    private void applyPubAttrs(Map<String, Object> lamboData) {
        if (LamboSDK.getInstance().getConfiguration().isTraceInfoReportEnabled()) {
            LamboSDK.getInstance().getConfiguration().getTraceInfoReporter().reportTraceInfo(lamboData);
        }
    }

    private void notifyCallbacks(Map<String, Object> lamboData) {
        for (LamboReportDataCallback callback : LamboSDK.getInstance().getConfiguration().getReportDataCallbacks()) {
            callback.onReport(lamboData);
        }
    }

    /**
     * 构造用于上报Log的对象
     */
    private Map<String, Object> buildReportMap() {
        // Keys are added only when non-empty, except lm_lv, lm_ty and lm_errsc_info, which are
        // always present. Nested maps are stored as JSON strings via LamboUtils.map2Json.
        Map<String, Object> result = new HashMap<>();
        result.put("lm_lv", logLevel);
        result.put("lm_ty", logType);
        if (!TextUtils.isEmpty(traceName)) {
            result.put("tn", traceName);
        }
        if (!TextUtils.isEmpty(spanName)) {
            result.put("sei", spanName);
        }
        Map<String, Object> traceInfoMap = getTraceInfo();
        if (!traceInfoMap.isEmpty()) {
            result.put("lm_tinfo", LamboUtils.map2Json(traceInfoMap));
        }
        Map<String, Object> netInfoMap = getNetInfoMap();
        if (netInfoMap != null && !netInfoMap.isEmpty()) {
            result.put("lm_net", LamboUtils.map2Json(netInfoMap));
        }
        // 添加业务属性
        Map<String, Object> attributesMap = mergeBusinessAttrs();
        // mergeBusinessAttrs writes the global and trace attributes into spanBusinessAttr itself,
        // so building a report changes the span's stored attributes.
        if (attributesMap != null && !attributesMap.isEmpty()) {
            result.put("lm_att", LamboUtils.map2Json(attributesMap));
        }
        // 添加可能的tag信息
        if (!spanTag.isEmpty()) {
            String tagString = LamboUtils.list2Json(spanTag);
            if (!TextUtils.isEmpty(tagString)) {
                result.put("lm_tag", tagString);
            }
        }
        // Built on every report even when all four error fields are unset, so lm_errsc_info always
        // appears.
        Map<String, Object> errorSceneMap = new HashMap<>();
        errorSceneMap.put("errsc", errorScene);
        errorSceneMap.put("errtag", errorTag);
        errorSceneMap.put("errcd", errorCode);
        errorSceneMap.put("errext", LamboUtils.map2Json(errorExt));
        result.put("lm_errsc_info", LamboUtils.map2Json(errorSceneMap));
        return result;
    }

    /**
     * Wraps the whole flat log payload as JSON under pub_trace and copies the business attributes
     * to the top level. Because buildReportMap runs first, those attributes already include the
     * merged global and trace public ones.
     */
    public Map<String, Object> buildPubTraceMap() {
        Map<String, Object> result = new HashMap<>();
        Map<String, Object> logSpanData = buildReportMap();
        if (!logSpanData.isEmpty()) {
            result.put("pub_trace", LamboUtils.map2Json(logSpanData));
        }
        if (spanBusinessAttr != null && !spanBusinessAttr.isEmpty()) {
            result.putAll(spanBusinessAttr);
        }
        return result;
    }

    /**
     * 将全局及本 trace 的公共属性合并到本 Span 的业务属性中
     */
    private Map<String, Object> mergeBusinessAttrs() {
        // Global attributes are merged before trace-level ones. On a shared key the trace value
        // therefore wins, and both override a value the span set earlier under that key.
        LamboConfiguration configuration = LamboSDK.getInstance().getConfiguration();
        // 全局业务属性
        if (configuration != null && configuration.getAllPubAttrs() != null && !configuration.getAllPubAttrs().isEmpty()) {
            spanBusinessAttr.putAll(LamboUtils.deleteNullValue(configuration.getAllPubAttrs()));
        }
        // trace 级公共属性
        if (lamboContext != null && lamboContext.getTracePubAttrs() != null && !lamboContext.getTracePubAttrs().isEmpty()) {
            spanBusinessAttr.putAll(LamboUtils.deleteNullValue(lamboContext.getTracePubAttrs()));
        }

        return spanBusinessAttr;
    }

    @Override
    public Map<String, Object> getSpanAllInfo() {
        return buildReportMap();
    }

    /**
     * 采样节点基本属性
     */
    @Override
    public Map<String, Object> getTraceInfo() {
        Map<String, Object> result = new HashMap<>();
        if (!TextUtils.isEmpty(traceName)) {
            result.put("stnm", traceName);
        }
        if (!TextUtils.isEmpty(spanName)) {
            result.put("sna", spanName);
        }
        if (!TextUtils.isEmpty(spanDesc)) {
            result.put("sdesc", spanDesc);
        }
        if (!TextUtils.isEmpty(traceId)) {
            result.put("stid", traceId);
        }
        if (!TextUtils.isEmpty(spanId)) {
            result.put("sid", spanId);
        }
        if (!TextUtils.isEmpty(parentSpanId)) {
            result.put("spid", parentSpanId);
        }
        // A start time of zero or less, or an end time not yet set, is left out. A duration of
        // zero is kept, because the test is >= 0.
        if (startTs > 0) {
            result.put("sst", startTs);
        }
        if (endTs > 0) {
            result.put("set", endTs);
        }
        if (duration >= 0) {
            result.put("sdur", duration);
        }
        // sfb is 1 when the app is in the foreground and 2 otherwise, checked at report time.
        result.put("sfb", LamboUtils.isAppForeground() ? 1 : 2);
        return result;
    }

    private Map<String, Object> getNetInfoMap() {
        return netInfo == null ? null : netInfo.toMap();
    }
}
