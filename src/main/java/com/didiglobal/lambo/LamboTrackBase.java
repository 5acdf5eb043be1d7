/*
 * Implements every tracking overload by routing it into one track method. That method finds or
 * starts a tracer for the subclass's trace name, fills a TraceSpan builder with every field, and
 * then ends the span, or uploads it and leaves it open when it is active. Subclasses supply only
 * the trace name and extra business attributes. Tracers are looked up per trace name through
 * TraceProvider, and reusing a trace's first span name ends that trace and starts a new one.
 */
package com.didiglobal.lambo;

import android.text.TextUtils;

import com.didiglobal.lambo.trace.trace.LamboTracer;
import com.didiglobal.lambo.trace.trace.TraceContext;
import com.didiglobal.lambo.trace.trace.TraceProvider;
import com.didiglobal.lambo.trace.trace.TraceSpan;
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;

import java.util.List;
import java.util.Map;

public abstract class LamboTrackBase implements LamboTrack {

    @Override
    public void trackNormal(String spanName) {
        trackNormal(spanName, null, null);
    }

    @Override
    public void trackNormal(String spanName, String spanDesc) {
        trackNormal(spanName, spanDesc, null);
    }

    @Override
    public void trackNormal(String spanName, Map<String, Object> spanBusinessAttr) {
        trackNormal(spanName, null, spanBusinessAttr);
    }

    @Override
    public void trackNormal(String spanName, String spanDesc, Map<String, Object> spanBusinessAttr) {
        // Normal spans use log type "nl" at level 10 and are ended immediately.
        track(spanName, spanDesc, spanBusinessAttr,
                "nl", 10, false);
    }

    @Override
    public void trackWarning(String spanName) {
        trackWarning(spanName, null, null);
    }

    @Override
    public void trackWarning(String spanName, String spanDesc) {
        trackWarning(spanName, spanDesc, null);
    }

    @Override
    public void trackWarning(String spanName, Map<String, Object> spanBusinessAttr) {
        trackWarning(spanName, null, spanBusinessAttr);
    }

    @Override
    public void trackWarning(String spanName, String spanDesc, Map<String, Object> spanBusinessAttr) {
        // Same as a normal span but at level 100.
        track(spanName, spanDesc, spanBusinessAttr,
                "nl", 100, false);
    }

    @Override
    public void trackError(String spanName) {
        trackError(spanName, null, null);
    }

    @Override
    public void trackError(String spanName, String spanDesc) {
        trackError(spanName, spanDesc, null);
    }

    @Override
    public void trackError(String spanName, Map<String, Object> spanBusinessAttr) {
        trackError(spanName, null, spanBusinessAttr);
    }

    @Override
    public void trackError(String spanName, String spanDesc, Map<String, Object> spanBusinessAttr) {
        // Error spans use type "error_scene" at level 1000. The span name and description double
        // as error scene and error tag, and the business attributes are passed both as business
        // attributes and as the error extension.
        track(spanName, spanDesc,
                "error_scene", 1000,
                false, null, null, null,
                spanBusinessAttr, spanName, spanDesc, null, spanBusinessAttr);
    }

    @Override
    public TraceSpan trackErrorScene(String spanName, String spanDesc, String errorCode, Map<String, Object> errorExt) {
        // Unlike trackError, no business attributes are set, the caller's map goes only into the
        // error extension, and the built span is returned.
        return track(spanName, spanDesc,
                "error_scene", 1000,
                false, null, null, null,
                null, spanName, spanDesc, errorCode, errorExt);
    }


    @Override
    public void trackOmega(String omegaEventId, String spanName) {
        trackOmega(omegaEventId, spanName, null, null);
    }

    @Override
    public void trackOmega(String omegaEventId, String spanName, Map<String, Object> spanBusinessAttr) {
        trackOmega(omegaEventId, spanName, null, spanBusinessAttr);
    }

    @Override
    public void trackOmega(String omegaEventId, String spanName, String spanDesc) {
        trackOmega(omegaEventId, spanName, spanDesc, null);
    }

    @Override
    public void trackOmega(String omegaEventId, String spanName, String spanDesc, Map<String, Object> spanBusinessAttr) {
        // The span is built the same way as in track but is never ended or uploaded; only its
        // trace info is sent as an event. The tracer-less branch sets no trace name.
        TraceSpan traceSpan;
        LamboTracer tracer = getTrace(spanName);
        if (tracer != null) {
            TraceSpan.Builder traceSpanBuilder = tracer.createSpanBuilder();
            traceSpan = traceSpanBuilder
                    .setTraceName(getTraceName())
                    .setSpanName(spanName)
                    .setSpanDesc(spanDesc)
                    .setSpanBusinessAttr(spanBusinessAttr)
                    .setSpanBusinessAttr(getSpanBusinessAttr())
                    .build();
        } else {
            // No tracer exists (for example, an empty trace name with nothing registered), so the
            // span gets a null tracer and caching is turned off.
            traceSpan = new TraceSpan.Builder(null)
                    .setSpanName(spanName)
                    .setSpanDesc(spanDesc)
                    .setSpanBusinessAttr(spanBusinessAttr)
                    .setSpanBusinessAttr(getSpanBusinessAttr())
                    .setCache(false)
                    .build();
        }
        OmegaSDKAdapter.trackEvent(omegaEventId, traceSpan.getTraceInfo());
    }


    @Override
    public TraceSpan trackActiveSpan(String spanName) {
        return trackActiveSpan(spanName, null, null);
    }

    @Override
    public TraceSpan trackActiveSpan(String spanName, String spanDesc) {
        return trackActiveSpan(spanName, spanDesc, null);
    }

    @Override
    public TraceSpan trackActiveSpan(String spanName, Map<String, Object> spanBusinessAttr) {
        return trackActiveSpan(spanName, null, spanBusinessAttr);
    }

    @Override
    public TraceSpan trackActiveSpan(String spanName, String spanDesc, Map<String, Object> spanBusinessAttr) {
        // Active spans use level 1000 and are uploaded but left open; they must be closed later
        // through endActiveSpan with the same name.
        return track(spanName, spanDesc, spanBusinessAttr,
                "nl", 1000, true);
    }

    @Override
    public void endActiveSpan(String spanName) {
        // Passing null keeps getTrace from restarting the trace, because a null span name never
        // matches the trace's first span name.
        LamboTracer tracer = getTrace(null);
        if (tracer != null) {
            TraceContext context = tracer.getLamboContext();
            if (context != null) {
                // Does nothing when no open span has this name.
                TraceSpan activeSpan = context.getActiveSpanByName(spanName);
                if (activeSpan != null) {
                    activeSpan.end();
                }
            }
        }
    }

    /**
     * Shortcut used by the normal, warning and active overloads; every omega, tag, parent and
     * error field is null.
     */
    public TraceSpan track(String spanName, String spanDesc, Map<String, Object> spanBusinessAttr,
                           String logType, int logLevel, boolean isActive) {
        return track(spanName, spanDesc,
                logType, logLevel, isActive, null, null, null,
                spanBusinessAttr, null, null, null, null);
    }

    @Override
    public TraceSpan track(String spanName, String spanDesc, String logType, int logLevel,
                           boolean isActive, String omgEventId,
                           List<String> spanTag, String parentSpanId,
                           Map<String, Object> spanBusinessAttr,
                           String errorScene, String errorTag, String errorCode, Map<String, Object> errorExt) {
        TraceSpan traceSpan;
        // Passing the span name lets getTrace end the current trace and start a new one when this
        // span opens the trace again.
        final LamboTracer tracer = getTrace(spanName);
        if (tracer != null) {
            TraceSpan.Builder traceSpanBuilder = tracer.createSpanBuilder();
            // The builder receives the caller's business attributes and then the subclass's, in
            // that order.
            traceSpan = traceSpanBuilder
                    .setTraceName(getTraceName())
                    .setSpanName(spanName)
                    .setSpanDesc(spanDesc)
                    .setSpanTag(spanTag)
                    .setParentSpanId(parentSpanId)
                    .setLogType(logType)
                    .setLogLevel(logLevel)
                    .setActive(isActive)
                    .setOmgEventId(omgEventId)
                    .setSpanBusinessAttr(spanBusinessAttr)
                    .setSpanBusinessAttr(getSpanBusinessAttr())
                    .setErrorScene(errorScene)
                    .setErrorTag(errorTag)
                    .setErrorCode(errorCode)
                    .setErrorExt(errorExt)
                    .build();
        } else {
            traceSpan = new TraceSpan.Builder(null)
                    .setTraceName(getTraceName())
                    .setSpanName(spanName)
                    .setSpanDesc(spanDesc)
                    .setSpanTag(spanTag)
                    .setParentSpanId(parentSpanId)
                    .setLogType(logType)
                    .setLogLevel(logLevel)
                    .setActive(isActive)
                    .setOmgEventId(omgEventId)
                    .setSpanBusinessAttr(spanBusinessAttr)
                    .setSpanBusinessAttr(getSpanBusinessAttr())
                    .setErrorScene(errorScene)
                    .setErrorTag(errorTag)
                    .setErrorCode(errorCode)
                    .setCache(false)
                    .setErrorExt(errorExt)
                    .build();

        }
        // Active spans are only uploaded and stay open for endActiveSpan; all others are ended
        // here.
        if (isActive) {
            traceSpan.upload();
        } else {
            traceSpan.end();
        }
        return traceSpan;
    }

    /**
     * Returns the tracer registered under the trace name, or creates one when the name is
     * non-empty. If the existing trace's first span name equals spanName, ignoring case, that
     * trace link is ended and a fresh tracer is created with spanName as its first span. Example:
     * "open" starts trace "pay", "step" reuses it, and a later "OPEN" restarts it. Returns null
     * when nothing exists and the name is empty.
     */
    private LamboTracer getTrace(String spanName) {
        String traceName = getTraceName();
        TraceProvider provider = TraceProvider.getInstance();
        LamboTracer tracer = provider.findTraceByTraceName(traceName);
        if (tracer != null) {
            if (tracer.getLamboContext().getFirstSpanName().equalsIgnoreCase(spanName)) {
                provider.endTraceLink(tracer);
                tracer = provider.createTraceByTraceName(traceName);
                if (tracer != null) {
                    tracer.getLamboContext().setFirstSpanName(spanName);
                }
            }
        } else if (!TextUtils.isEmpty(traceName)) {
            tracer = provider.createTraceByTraceName(traceName);
            // An empty span name is not recorded as the first span.
            if (tracer != null && !TextUtils.isEmpty(spanName)) {
                tracer.getLamboContext().setFirstSpanName(spanName);
            }
        }
        return tracer;
    }

    /**
     * Groups spans: calls that return the same name share one tracer, and an empty or null name
     * never creates a new trace here.
     */
    abstract String getTraceName();

    /**
     * Extra attributes handed to every span builder after the caller's own; null means none.
     */
    abstract Map<String, Object> getSpanBusinessAttr();
}
