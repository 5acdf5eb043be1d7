package com.didichuxing.foundation.rpc.server;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Server replacement for the wallet's KYC service ({@code /wallet/kyc/...}): new KYC tasks and
 * the "retry later" reminders of the result page.
 */
public final class KycServer implements Server {
    private static int tasks;
    private static String reminder;

    /** The time of the last reminder asked for, or null. */
    public static synchronized String reminder() {
        return reminder;
    }

    @Override
    public synchronized HttpRpcResponse serve(HttpRpcRequest request) throws IOException {
        String path = android.net.Uri.parse(request.getUrl()).getPath();
        try {
            JSONObject body = PixServer.body(request);
            JSONObject answer;
            if (path.endsWith("/delay_push")) {
                String time = body.optString("time");
                if (time.isEmpty()) {
                    answer = PixServer.error(1, "Choose a time");
                } else {
                    reminder = time;
                    answer = PixServer.ok(new JSONObject()).put("errmsg", "We will remind you");
                }
            } else if (path.endsWith("/entry")) {
                tasks++;
                answer = PixServer.ok(new JSONObject().put("taskId", "task-" + tasks));
            } else {
                return new HttpRpcResponse.Builder().setStatus(404).setReason("Not Found").build();
            }
            return PixServer.json(answer);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
