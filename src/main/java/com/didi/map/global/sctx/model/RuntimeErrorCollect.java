package com.didi.map.global.sctx.model;

import java.util.LinkedHashSet;
import java.util.Set;

/** Collects the error codes that a trip-sharing run meets and reports each new one once. */
public class RuntimeErrorCollect {
    public interface ReportCallback {
        void reportError(String code);
    }

    private ReportCallback reportCallback;
    private final Set<Integer> codes = new LinkedHashSet<>();

    public void setReportCallback(ReportCallback callback) {
        this.reportCallback = callback;
    }

    public void setErrorCode(int code) {
        if (codes.add(code) && reportCallback != null) {
            reportCallback.reportError(String.valueOf(code));
        }
    }

    public Set<Integer> getErrorCodes() {
        return codes;
    }
}
