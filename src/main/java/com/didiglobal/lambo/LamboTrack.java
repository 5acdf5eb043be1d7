/*
 * Declares the API callers use to record spans in a trace. The trackNormal, trackWarning,
 * trackError and trackActiveSpan overloads differ only in whether they take a description,
 * business attributes or both. trackOmega sends a span's trace info as an event under the given
 * id. Active spans stay open until endActiveSpan is called with their name.
 */
package com.didiglobal.lambo;

import com.didiglobal.lambo.trace.trace.TraceSpan;

import java.util.List;
import java.util.Map;

public interface LamboTrack {

    void trackNormal(String spanName);

    void trackNormal(String spanName, String spanDesc);

    void trackNormal(String spanName, Map<String, Object> spanBusinessAttr);

    void trackNormal(String spanName, String spanDesc, Map<String, Object> spanBusinessAttr);

    void trackWarning(String spanName);

    void trackWarning(String spanName, String spanDesc);

    void trackWarning(String spanName, Map<String, Object> spanBusinessAttr);

    void trackWarning(String spanName, String spanDesc, Map<String, Object> spanBusinessAttr);

    void trackError(String spanName);

    void trackError(String spanName, String spanDesc);

    void trackError(String spanName, Map<String, Object> spanBusinessAttr);

    void trackError(String spanName, String spanDesc, Map<String, Object> spanBusinessAttr);

    TraceSpan trackErrorScene(String spanName, String spanDesc, String errorCode, Map<String, Object> spanBusinessAttr);

    void trackOmega(String omegaEventId, String spanName);

    void trackOmega(String omegaEventId, String spanName, String spanDesc);

    void trackOmega(String omegaEventId, String spanName, Map<String, Object> spanBusinessAttr);

    void trackOmega(String omegaEventId, String spanName, String spanDesc, Map<String, Object> spanBusinessAttr);

    TraceSpan trackActiveSpan(String spanName);

    TraceSpan trackActiveSpan(String spanName, String spanDesc);

    TraceSpan trackActiveSpan(String spanName, Map<String, Object> spanBusinessAttr);

    TraceSpan trackActiveSpan(String spanName, String spanDesc, Map<String, Object> spanBusinessAttr);

    void endActiveSpan(String spanName);

    /**
     * Full form behind the LamboTrackBase overloads, which pass null for the fields they don't
     * take. active decides whether the returned span is uploaded and kept open, or ended at once.
     */
    TraceSpan track(String spanName, String spanDesc, String logType, int logLevel, boolean active, String omgEventId, List<String> spanTag, String parentSpanId, Map<String, Object> spanBusinessAttr, String errorScene, String errorTag, String errorCode, Map<String, Object> errorExt);

}
