package com.didiglobal.enginecore.callback;

import com.didiglobal.enginecore.component.XEComponent;
import com.didiglobal.enginecore.data.exception.EngineErrorException;
import com.didiglobal.enginecore.data.model.XEngineData;

import java.util.List;

/** Stand-in (XEngine template engine): told a template's data for a scene, or the failure. */
public interface XEResponseCallback {
    void onSuccess(String scene, XEngineData data, List<XEComponent> list);

    void onFailed(String scene, EngineErrorException e);
}
