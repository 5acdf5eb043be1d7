package com.didichuxing.foundation.rpc.server;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

/**
 * Server replacement for the wallet's Pix pages ({@code /wallet/pix/...}): the home page, the key
 * manager and the trust list, computed from the user's keys and trusted keys, which start from
 * {@code servers/pix.json} and change as the user adds and removes trusted keys.
 */
public final class PixServer implements Server {
    private static JSONObject state;

    /** The server's state, for a run to look at or set up (an account that is not opened, ...). */
    public static synchronized JSONObject state() throws IOException {
        if (state == null) {
            try {
                state = new JSONObject(Servers.readData("servers/pix.json"));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        return state;
    }

    /** Back to the state that the data file gives. */
    public static synchronized void reset() {
        state = null;
    }

    @Override
    public synchronized HttpRpcResponse serve(HttpRpcRequest request) throws IOException {
        String path = android.net.Uri.parse(request.getUrl()).getPath();
        try {
            JSONObject body = body(request);
            JSONObject answer;
            if (path.endsWith("/home")) {
                answer = home();
            } else if (path.endsWith("/key/list")) {
                answer = ok(keys());
            } else if (path.endsWith("/trust/list")) {
                answer = ok(trustPage(body.optInt("start"), body.optInt("size", 20)));
            } else if (path.endsWith("/trust/set")) {
                answer = setTrust(body.optBoolean("trust"), body.optString("key").trim());
            } else {
                return new HttpRpcResponse.Builder().setStatus(404).setReason("Not Found").build();
            }
            return PayServer.respond(answer);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    static JSONObject body(HttpRpcRequest request) throws IOException, JSONException {
        if (request.getEntity() == null) {
            return new JSONObject();
        }
        try (InputStream in = request.getEntity().getContent()) {
            String text = Servers.read(in);
            return text.isEmpty() ? new JSONObject() : new JSONObject(text);
        }
    }

    static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("errno", 0).put("errmsg", "").put("data", data);
    }

    static JSONObject error(int errno, String msg) throws JSONException {
        return new JSONObject().put("errno", errno).put("errmsg", msg);
    }

    private JSONObject home() throws IOException, JSONException {
        JSONObject s = state();
        if (!s.optBoolean("accountOpened")) {
            // the user has no Pix account yet: the page sends them where it is opened
            return error(172034, "Open your account first")
                    .put("data", new JSONObject().put("linkUrl", s.optString("openAccountLink")));
        }
        JSONObject home = s.getJSONObject("home");
        JSONObject keyManage = new JSONObject().put("title", home.optString("keyTitle"))
                .put("pixHomeKeyManageItem", new JSONObject().put("title", home.optString("keyManageTitle"))
                        .put("link", home.optString("keyManageLink")));
        JSONArray keys = s.getJSONArray("keys");
        if (keys.length() > 0) {
            JSONObject key = keys.getJSONObject(0);
            keyManage.put("pixDisplayKeyInfo", new JSONObject().put("name", key.optString("name"))
                    .put("value", key.optString("value")).put("showValue", key.optString("showValue")));
        }
        JSONObject data = new JSONObject()
                .put("cashOutSections", home.getJSONObject("cashOutSections"))
                .put("cashInSections", home.getJSONObject("cashInSections"))
                .put("keyManageSections", keyManage)
                .put("pixSettingSections", new JSONObject().put("title", home.optString("settingsTitle"))
                        .put("homeSettingItem", new JSONObject().put("title", home.optString("settingsItemTitle"))
                                .put("link", home.optString("settingsItemLink"))))
                .put("helpSelection", new JSONObject().put("linkUrl", home.optString("helpLink")));
        return ok(data);
    }

    private JSONObject keys() throws IOException, JSONException {
        JSONObject s = state();
        JSONArray keys = s.getJSONArray("keys");
        JSONArray list = new JSONArray();
        StringBuilder types = new StringBuilder();
        java.util.Set<String> registered = new java.util.HashSet<>();
        for (int i = 0; i < keys.length(); i++) {
            JSONObject key = keys.getJSONObject(i);
            registered.add(key.optString("type"));
            list.put(new JSONObject().put("keyInfo", new JSONObject().put("name", key.optString("name"))
                    .put("value", key.optString("value")).put("showValue", key.optString("showValue"))));
            types.append(i == 0 ? "" : ",").append(key.optString("type"));
        }
        JSONArray kinds = s.getJSONArray("keyKinds");
        JSONArray register = new JSONArray();
        for (int i = 0; i < kinds.length(); i++) {
            JSONObject kind = kinds.getJSONObject(i);
            if (registered.contains(kind.optString("type"))) {
                continue;
            }
            register.put(new JSONObject().put("value", kind.optString("value")).put("desc", kind.optString("desc"))
                    .put("type", kind.optString("type")).put("isRecommend", kind.optBoolean("recommend"))
                    .put("defaultDetail", new JSONObject().put("title", kind.optString("title"))
                            .put("defaultValue", kind.optString("defaultValue"))));
        }
        JSONObject data = new JSONObject()
                .put("keyListSection", new JSONObject().put("title", "My keys").put("keyList", list)
                        .put("keysString", types.toString()).put("keysStatus", keys.length() > 0 ? "active" : ""))
                .put("keyRegisterSection", new JSONObject().put("title", "Register a key")
                        .put("subTitle", "Receive transfers with a key").put("keyRegisterLists", register));
        JSONArray out = s.getJSONArray("migrateOut");
        if (out.length() > 0) {
            JSONObject extend = new JSONObject().put("migrateOutNum", String.valueOf(out.length()))
                    .put("migrateOutText", "keys are registered at another institution");
            if (out.length() == 1) {
                extend.put("migrateOutKey", out.getString(0));
            }
            data.put("keyExtendSection", extend);
        }
        return data;
    }

    private JSONObject trustPage(int start, int size) throws IOException, JSONException {
        JSONObject s = state();
        JSONArray all = s.getJSONArray("trust");
        JSONArray page = new JSONArray();
        for (int i = Math.max(0, start); i < all.length() && i < start + size; i++) {
            page.put(new JSONObject().put("key", all.getString(i)));
        }
        return new JSONObject().put("pageTitle", s.optString("trustTitle"))
                .put("pageSubTitle", s.optString("trustSubTitle"))
                .put("title", all.length() + " trusted keys").put("quotaList", page).put("count", all.length());
    }

    private JSONObject setTrust(boolean trust, String key) throws IOException, JSONException {
        JSONArray all = state().getJSONArray("trust");
        int found = -1;
        for (int i = 0; i < all.length(); i++) {
            if (all.getString(i).equals(key)) {
                found = i;
            }
        }
        if (trust) {
            if (key.isEmpty()) {
                return error(1, "Enter a Pix key");
            }
            if (found >= 0) {
                return error(2, "This key is already trusted");
            }
            JSONArray next = new JSONArray().put(key);
            for (int i = 0; i < all.length(); i++) {
                next.put(all.getString(i));
            }
            state().put("trust", next);
        } else {
            if (found < 0) {
                return error(3, "This key is not on the list");
            }
            all.remove(found);
        }
        return ok(new JSONObject());
    }
}
