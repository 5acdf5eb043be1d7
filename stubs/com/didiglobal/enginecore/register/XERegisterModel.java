/*
 * Request params start null and are only stored and returned, never invoked here.
 */
package com.didiglobal.enginecore.register;

import com.didiglobal.enginecore.callback.XEResponseCallback;

import org.json.JSONObject;

import kotlin.jvm.functions.Function0;

/** Stand-in (XEngine): a template registered on a scene, with its callback and request params. */
public class XERegisterModel {
    public final String templateName;
    public final String scene;
    public final XEResponseCallback callback;
    private Function0<JSONObject> requestParams;

    public XERegisterModel(String templateName, String scene, XEResponseCallback callback) {
        this.templateName = templateName;
        this.scene = scene;
        this.callback = callback;
    }

    public Function0<JSONObject> getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(Function0<JSONObject> requestParams) {
        this.requestParams = requestParams;
    }
}
