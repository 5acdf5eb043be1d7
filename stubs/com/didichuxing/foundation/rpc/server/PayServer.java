package com.didichuxing.foundation.rpc.server;

import android.net.Uri;

import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Server replacement for the payment server ({@code /global/pay/...}): it answers from its state,
 * seeded from {@code servers/pay.json}, in the envelope {@code {errno, errmsg, data}}.
 * <ul>
 * <li>{@code threeds/cybs/data}: the 3DS data of a known 3DS session (and whether the card's CVV
 * is still needed); an unknown session is an error.</li>
 * </ul>
 */
final class PayServer implements Server {
    private JSONObject state;

    @Override
    public synchronized HttpRpcResponse serve(HttpRpcRequest request) throws IOException {
        try {
            if (state == null) {
                state = new JSONObject(Servers.readData("servers/pay.json"));
            }
            String path = Uri.parse(request.getUrl()).getPath();
            JSONObject body = request.getEntity() == null ? new JSONObject() : new JSONObject(read(request.getEntity().getContent()));
            JSONObject answer;
            if (path.endsWith("/threeds/cybs/data")) {
                answer = cybsData(body);
            } else {
                return new HttpRpcResponse.Builder().setStatus(404).setReason("Not Found")
                        .setEntity(HttpBody.newInstance(MimeType.TEXT_PLAIN, "no api " + path)).build();
            }
            return new HttpRpcResponse.Builder()
                    .setEntity(HttpBody.newInstance(MimeType.APPLICATION_JSON, answer.toString())).build();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private JSONObject cybsData(JSONObject body) throws JSONException {
        String sessionId = body.optString("session_id");
        JSONObject session = state.getJSONObject("threeds_sessions").optJSONObject(sessionId);
        if (session == null || body.optString("authentication_transaction_id").isEmpty()) {
            return error(30001, "3DS session not found");
        }
        return ok(new JSONObject()
                .put("sessionId", sessionId)
                .put("channelNameOf3ds", body.optString("channel_name"))
                .put("authenticationTransactionId", body.getString("authentication_transaction_id"))
                .put("eci", session.optString("eci", "05"))
                .put("cavv", session.optString("cavv"))
                .put("xid", session.optString("xid"))
                .put("needCvv", session.optBoolean("need_cvv")));
    }

    static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("errno", 0).put("errmsg", "ok").put("data", data);
    }

    static JSONObject error(int errno, String errmsg) throws JSONException {
        return new JSONObject().put("errno", errno).put("errmsg", errmsg);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
