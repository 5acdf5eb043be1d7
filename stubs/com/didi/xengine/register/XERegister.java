package com.didi.xengine.register;

import android.os.Handler;
import android.os.Looper;

import com.didichuxing.foundation.rpc.server.Servers;
import com.didiglobal.enginecore.data.exception.EngineErrorException;
import com.didiglobal.enginecore.data.model.XEngineData;
import com.didiglobal.enginecore.register.XERegisterModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the XEngine template engine's registry. Templates register on a scene; once per
 * main-loop turn the engine asks for each scene that got new templates. The scene's answer comes
 * from the server replacement's data file {@code servers/xengine_<scene>.json} (an object of
 * template name to template data); each registered template that the answer names is told its
 * data on the main thread. {@link #dispatch} hands in an answer that the server pushes.
 */
public final class XERegister {
    private static final Map<String, XERegisterModel> TEMPLATES = new LinkedHashMap<>();
    private static final Set<String> PENDING = new HashSet<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private XERegister() {
    }

    public static synchronized void registerTemplate(XERegisterModel model) {
        TEMPLATES.put(model.templateName, model);
        if (PENDING.add(model.scene)) {
            MAIN.post(() -> request(model.scene));
        }
    }

    public static synchronized void unregisterTemplate(String templateName) {
        TEMPLATES.remove(templateName);
    }

    /** The templates registered on the scene now. */
    public static synchronized List<String> getTemplates(String scene) {
        List<String> names = new ArrayList<>();
        for (XERegisterModel model : TEMPLATES.values()) {
            if (model.scene.equals(scene)) {
                names.add(model.templateName);
            }
        }
        return Collections.unmodifiableList(names);
    }

    private static void request(String scene) {
        synchronized (XERegister.class) {
            PENDING.remove(scene);
        }
        JsonObject answer;
        try {
            answer = JsonParser.parseString(Servers.readData("servers/xengine_" + scene + ".json")).getAsJsonObject();
        } catch (Exception e) {
            for (XERegisterModel model : models(scene)) {
                model.callback.onFailed(scene, new EngineErrorException(-1, e.toString()));
            }
            return;
        }
        dispatch(scene, answer);
    }

    /** Hands each template of the scene its part of the answer. */
    public static void dispatch(String scene, JsonObject answer) {
        for (XERegisterModel model : models(scene)) {
            JsonElement data = answer.get(model.templateName);
            if (data != null && data.isJsonObject()) {
                XEngineData engineData = new XEngineData();
                engineData.requestKey = model.templateName;
                engineData.jsonObject = data.getAsJsonObject();
                model.callback.onSuccess(scene, engineData, new ArrayList<>());
            }
        }
    }

    private static synchronized List<XERegisterModel> models(String scene) {
        List<XERegisterModel> list = new ArrayList<>();
        for (XERegisterModel model : TEMPLATES.values()) {
            if (model.scene.equals(scene)) {
                list.add(model);
            }
        }
        return list;
    }
}
