// Stand-in for the sign-in SDK's telemetry helper: an event with its attributes and the scene that
// the flow last recorded, sent to Omega.
package com.didi.unifylogin.utils;

import com.didi.unifylogin.base.net.LoginScene;
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;

import java.util.HashMap;
import java.util.Map;

public class LoginOmegaUtil {
    private static LoginScene scene;

    private final String eventId;
    private final Map<String, Object> attrs = new HashMap<>();

    public LoginOmegaUtil(String eventId) {
        this.eventId = eventId;
    }

    /** The scene that the following events are tagged with. */
    public static void setScene(LoginScene loginScene) {
        scene = loginScene;
    }

    public LoginOmegaUtil add(String key, Object value) {
        attrs.put(key, value);
        return this;
    }

    public void send() {
        if (scene != null) {
            attrs.put("scene", scene.getSceneNum());
        }
        OmegaSDKAdapter.trackEvent(eventId, attrs);
    }
}
