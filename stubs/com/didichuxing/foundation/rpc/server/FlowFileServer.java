package com.didichuxing.foundation.rpc.server;

import android.net.Uri;

import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Server replacement for the tracing SDK's flow files ({@code LamboSDK.setFlowConfig} downloads
 * them): {@code GET .../lambo/flow/<key>} answers the flow of that key from
 * {@code servers/lambo_flows.json}; an unknown key answers 404.
 */
final class FlowFileServer implements Server {
    private JSONObject flows;

    @Override
    public synchronized HttpRpcResponse serve(HttpRpcRequest request) throws IOException {
        if (flows == null) {
            try {
                flows = new JSONObject(Servers.readData("servers/lambo_flows.json"));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        String key = Uri.parse(request.getUrl()).getLastPathSegment();
        JSONObject flow = key == null ? null : flows.optJSONObject(key);
        if (flow == null) {
            return new HttpRpcResponse.Builder().setStatus(404).setReason("Not Found")
                    .setEntity(HttpBody.newInstance(MimeType.TEXT_PLAIN, "no flow " + key)).build();
        }
        return new HttpRpcResponse.Builder()
                .setEntity(HttpBody.newInstance(MimeType.APPLICATION_JSON, flow.toString())).build();
    }
}
