package com.didiglobal.enginecore.data.model;

import com.google.gson.JsonObject;

/** One answer of the home engine: its request key, trace id, whether cached, and its data. */
public class XEngineData {
    public String requestKey;
    public String traceId;
    public boolean isCache;
    public JsonObject jsonObject;
}
