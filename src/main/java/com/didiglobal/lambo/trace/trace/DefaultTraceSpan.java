/*
 * A concrete trace span that, when it ends or is uploaded, builds a map of attributes, runs it
 * through custom-event interceptors, the flow monitor and the configured data callback, and then
 * sends it to OmegaSDKAdapter under an event id chosen by log type. end() and upload() share the
 * isEnd and isUpload flags, so the span is reported at most once, by whichever of the two runs
 * first. end() also removes the span from its context's active list. Business attributes are
 * merged from three levels: the span itself, the global getter and the trace's public attributes.
 */
package com.didiglobal.lambo.trace.trace;

import android.text.TextUtils;

import com.didiglobal.lambo.LamboSDK;
import com.didiglobal.lambo.flow.FlowMonitor;
import com.didiglobal.lambo.trace.utils.LamboUtils;
import com.didiglobal.lambo.trace.utils.TimeHelper;
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;

import java.util.HashMap;
import java.util.Map;

final class DefaultTraceSpan extends TraceSpan {

    DefaultTraceSpan(Builder builder) {
        super(builder);
    }

    /**
     * Example: logType "net" gives the network event id, and "error_scene" gives the error-scene
     * id. "omg_bh" gives omgEventId only when that id is non-empty; otherwise it falls through to
     * the default id.
     */
    private String resolveEventId() {
        String eventId = "ibt_lambo_trace_bt";

        if (!TextUtils.isEmpty(omgEventId) && "omg_bh".equals(logType)) {
            eventId = omgEventId;

        } else if (TextUtils.equals("net", logType)) {
            eventId = "ibt_lambo_network_bt";

        } else if (TextUtils.equals("error_scene", logType)) {
            eventId = "ibt_lambo_error_scene_bt";
        }
        return eventId;
    }

    @Override
    public void end() {

        // While the SDK is disabled, end() neither reports, detaches nor marks the span ended, so
        // a later call can still do all three.
        if (!LamboSDK.isEnabled()) {
            return;

        } else if (isEnd) {
            return;

        } else if (!isUpload) {
            reportSpan();
        }

        // Detaching runs whether or not the span was reported here, so an uploaded span still
        // leaves the active list when it ends.
        detachFromContext();

        isEnd = true;

    }

    @Override
    public boolean isEnd() {
        return isEnd;
    }

    @Override
    public void upload() {
        // Mirrors end(). After end() has run, upload() only sets the flag and sends nothing. It
        // never detaches the span from its context.
        if (!LamboSDK.isEnabled()) {
            return;

        } else if (isUpload) {
            return;

        } else if (!isEnd) {
            reportSpan();
        }

        isUpload = true;
    }

    /**
     * Reports the span data.
     */
    private void reportSpan() {
        // endTs is in microseconds, and dividing by 1000 gives duration in milliseconds. For
        // example, startTs 5,000,000 and endTs 5,250,000 give a duration of 250.
        endTs = TimeHelper.getInstance().getCurrentMicroSeconds();
        duration = (endTs - startTs) / 1000;
        String eventId = resolveEventId();

        Map<String, Object> pubAttr;
        // An "omg_bh" span with its own event id sends the span info as one "pub_trace" JSON
        // string plus flat business attributes. Every other span sends the flat span-info map.
        if ("omg_bh".equals(logType) && !TextUtils.isEmpty(omgEventId)) {
            pubAttr = getPubAttrs();
        } else {
            pubAttr = buildSpanInfo();
        }

        // Interceptors add their custom events to the map in place before the flow monitor and the
        // callback read it, so both see those events.
        applyInterceptors(pubAttr);
        // 流量监控
        FlowMonitor.getInstance().track(spanName, pubAttr);
        TraceConfiguration configuration = LamboSDK.getConfiguration();
        if (configuration != null) {
            TraceConfiguration.TraceDataCallback callback = configuration.getTraceDataCallback();
            if (callback != null) {
                callback.onReport(pubAttr);
            }
            // needBlockUpload suppresses only the Omega event. The flow monitor and the callback
            // have already received the data at this point.
            if (configuration.needBlockUpload(this)) {
                return;
            }
        }
        OmegaSDKAdapter.trackEvent(eventId, pubAttr);
    }

    @Override
    public boolean isUpload() {
        return isUpload;
    }

    @Override
    public void putSpanBusinessAttr(String key, Object value) {
        // An empty key or a null value is dropped without notice.
        if (!TextUtils.isEmpty(key) && value != null) {
            spanBusinessAttr.put(key, value);
        }
    }

    @Override
    public void putSpanBusinessAttr(Map<String, Object> businessAttrs) {
        spanBusinessAttr.putAll(LamboUtils.deleteNullValue(businessAttrs));
    }

    @Override
    public String getSpanId() {
        return spanId;
    }

    @Override
    public String getSpanName() {
        return spanName;
    }

    private void detachFromContext() {
        // Only a span flagged as active is removed from the context. Removal matches by equals on
        // this span.
        if (mTraceContext != null && isActive) {
            mTraceContext.removeActiveSpan(this);
        }
    }

    private void applyInterceptors(Map<String, Object> pubAttrs) {
        // Runs only when a configuration exists and MAS custom events are enabled; otherwise
        // pubAttrs is left untouched.
        if (LamboSDK.getConfiguration() != null && LamboSDK.getConfiguration().isEnableMasCustomEvent()) {
            LamboSDK.getConfiguration().getMasCustomEventInterceptors().addCustomEvents(pubAttrs);
        }
    }

    private void reportToCallback(Map<String, Object> pubAttrs) {
        TraceConfiguration.TraceDataCallback callback = LamboSDK.getConfiguration().getTraceDataCallback();
        if (callback != null) {
            callback.onReport(pubAttrs);
        }
    }

    /**
     * lm_lv, lm_ty and lm_errsc_info are always present, even when their values are null. Nested
     * maps and the tag list are stored as JSON strings, not as maps.
     */
    private Map<String, Object> buildSpanInfo() {
        Map<String, Object> spanInfo = new HashMap<>();

        spanInfo.put("lm_lv", logLevel);
        spanInfo.put("lm_ty", logType);
        if (!TextUtils.isEmpty(traceName)) {
            spanInfo.put("tn", traceName);
        }

        if (!TextUtils.isEmpty(spanName)) {
            spanInfo.put("sei", spanName);
        }

        Map<String, Object> traceInfo = getTraceInfo();
        if (!traceInfo.isEmpty()) {
            spanInfo.put("lm_tinfo", LamboUtils.map2Json(traceInfo));
        }

        Map<String, Object> netInfoMap = getNetInfo();
        if (netInfoMap != null && !netInfoMap.isEmpty()) {
            spanInfo.put("lm_net", LamboUtils.map2Json(netInfoMap));
        }

        // This call also writes the global and trace attributes into spanBusinessAttr itself, so
        // they stay on the span afterwards.
        Map<String, Object> spanBusinessAttr = mergeBusinessAttrs();
        if (spanBusinessAttr != null && !spanBusinessAttr.isEmpty()) {
            spanInfo.put("lm_att", LamboUtils.map2Json(spanBusinessAttr));
        }

        if (!spanTag.isEmpty()) {
            String tagJson = LamboUtils.list2Json(spanTag);
            if (!TextUtils.isEmpty(tagJson)) {
                spanInfo.put("lm_tag", tagJson);
            }
        }

        Map<String, Object> errorScInfo = new HashMap<>();
        errorScInfo.put("errsc", errorScene);
        errorScInfo.put("errtag", errorTag);
        errorScInfo.put("errcd", errorCode);
        errorScInfo.put("errext", LamboUtils.map2Json(errorExt));
        spanInfo.put("lm_errsc_info", LamboUtils.map2Json(errorScInfo));
        return spanInfo;
    }

    /**
     * Because buildSpanInfo already merged the global and trace attributes into spanBusinessAttr,
     * the flat part includes them too. A business key named "pub_trace" is put afterwards and
     * would replace the JSON string.
     */
    public Map<String, Object> getPubAttrs() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> spanInfo = buildSpanInfo();
        if (!spanInfo.isEmpty()) {
            params.put("pub_trace", LamboUtils.map2Json(spanInfo));
        }
        if (spanBusinessAttr != null && !spanBusinessAttr.isEmpty()) {
            params.putAll(spanBusinessAttr);
        }
        return params;
    }
    
    /**
     * 获取当前的业务属性，可以添加span、全局和事务的三个层级的属性
     *
     * @return Map类型的业务数据
     */
    private Map<String, Object> mergeBusinessAttrs() {
        // 先取全局的业务属性
        TraceConfiguration configuration = LamboSDK.getConfiguration();
        // Global attributes are merged first and trace attributes second, and each put overwrites
        // keys already there. For example, if the span set k=1 and the global getter returns k=2,
        // k ends up as 2, and a trace attribute k=3 would win over both.
        if (configuration != null) {
            TraceConfiguration.GlobalTraceAttrsGetter globalGetter = configuration.getGlobalTraceAttrsGetter();
            if (globalGetter != null) {
                Map<String, Object> globalBusinessAtts = globalGetter.getGlobalTraceAttrs();
                spanBusinessAttr.putAll(LamboUtils.deleteNullValue(globalBusinessAtts));
            }
        }
        // 当前事务的公共属性
        if (mTraceContext != null
                && mTraceContext.getCurrentTracePubAttr() != null
                && !mTraceContext.getCurrentTracePubAttr().isEmpty()) {
            spanBusinessAttr.putAll(LamboUtils.deleteNullValue(mTraceContext.getCurrentTracePubAttr()));
        }
        // 获取span的业务属性
        return spanBusinessAttr;
    }

    @Override
    public Map<String, Object> getSpanAllInfo() {
        return buildSpanInfo();
    }

    @Override
    public Map<String, Object> getTraceInfo() {
        // Each identity field is added only when non-empty, and timestamps only when positive.
        // sdur is included whenever it is zero or more. sfb is always present.
        Map<String, Object> traceInfoMap = new HashMap<>();
        if (!TextUtils.isEmpty(traceName)) {
            traceInfoMap.put("stnm", traceName);
        }
        if (!TextUtils.isEmpty(spanName)) {
            traceInfoMap.put("sna", spanName);
        }
        if (!TextUtils.isEmpty(spanDesc)) {
            traceInfoMap.put("sdesc", spanDesc);
        }
        if (!TextUtils.isEmpty(traceId)) {
            traceInfoMap.put("stid", traceId);
        }
        if (!TextUtils.isEmpty(spanId)) {
            traceInfoMap.put("sid", spanId);
        }
        if (!TextUtils.isEmpty(parentSpanId)) {
            traceInfoMap.put("spid", parentSpanId);
        }
        if (startTs > 0) {
            traceInfoMap.put("sst", startTs);
        }
        if (endTs > 0) {
            traceInfoMap.put("set", endTs);
        }
        if (duration >= 0) {
            traceInfoMap.put("sdur", duration);
        }
        // 1 为前台，2 为后台
        traceInfoMap.put("sfb", LamboUtils.isAppForeground() ? 1 : 2);
        return traceInfoMap;
    }

    private Map<String, Object> getNetInfo() {
        // Returns null when no network info was set, which buildSpanInfo checks before
        // serializing.
        return netInfo == null ? null : netInfo.toMap();
    }

}
