package com.didiglobal.enginecore.data.model;

import com.google.gson.JsonObject;

/** Stand-in (XEngine): one template's data as the scene's answer gives it. */
public class XEngineData {
    private final JsonObject jsonObject;

    public XEngineData(JsonObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JsonObject getJsonObject() {
        return jsonObject;
    }
}
