/*
 * Holds fixed network-call fields plus a growable map of extra attributes, and toMap flattens them
 * into a report map. The constructor and addExtraInfo both drop null-valued attributes before
 * merging. toMap emits only non-empty fields and nests the extras as one JSON string.
 */
package com.didiglobal.lambo.trace.net;

import android.text.TextUtils;

import com.didiglobal.lambo.trace.utils.LamboUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NetworkInfo {
    private final String errNo;
    private final String errMsg;
    private final String path;
    private final String httpCode;
    private final String traceId;
    private final String type;
    /**
     * A concurrent map so addExtraInfo can run alongside toMap; ConcurrentHashMap rejects null
     * values, which is why attributes are filtered before putAll.
     */
    private final ConcurrentHashMap<String, Object> extraInfo = new ConcurrentHashMap<>();

    public NetworkInfo(String errNo, String errMsg, String path, String httpCode, String traceId, String type, Map<String, Object> attr) {
        this.errNo = errNo;
        this.errMsg = errMsg;
        this.path = path;
        this.httpCode = httpCode;
        this.traceId = traceId;
        this.type = type;
        if (attr != null && !attr.isEmpty()) {
            extraInfo.putAll(LamboUtils.deleteNullValue(attr));
        }
    }

    public void addExtraInfo(Map<String, Object> attr) {
        if (attr != null && !attr.isEmpty()) {
            extraInfo.putAll(LamboUtils.deleteNullValue(attr));
        }
    }

    /**
     * Example: errNo "0", path "/a", other fields empty and no extras gives {errno=0, path=/a};
     * one extra entry adds net_attrs holding the extras as JSON text.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<>();
        if (!TextUtils.isEmpty(errNo)) {
            result.put("errno", errNo);
        }
        if (!TextUtils.isEmpty(errMsg)) {
            result.put("errmsg", errMsg);
        }
        if (!TextUtils.isEmpty(path)) {
            result.put("path", path);
        }
        if (!TextUtils.isEmpty(httpCode)) {
            result.put("http_code", httpCode);
        }
        if (!TextUtils.isEmpty(traceId)) {
            result.put("trace_id", traceId);
        }
        if (!TextUtils.isEmpty(type)) {
            result.put("type", type);
        }
        if (!extraInfo.isEmpty()) {
            result.put("net_attrs", LamboUtils.map2Json(extraInfo));
        }
        return result;
    }
}
