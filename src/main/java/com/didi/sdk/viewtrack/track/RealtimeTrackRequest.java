/*
 * Sends GET requests through an HTTP RPC client that is bound to its own single-thread executor.
 * track appends the params to the url as a query string and enqueues the request. It then reads
 * the response body as JSON. An errno of 0 is reported as success with the raw body. Any other
 * errno, a missing errno, an unreadable body or a transport error reaches the caller's onFailure
 * as an IOException. Callbacks may be null.
 */
package com.didi.sdk.viewtrack.track;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.apm.SystemUtils;
import com.didi.sdk.viewtrack.utils.TrackLogger;
import com.didichuxing.foundation.net.rpc.http.HttpRpc;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public class RealtimeTrackRequest {
    private final HttpRpcClient rpcClient;

    /**
     * The client is derived from the factory's http client, with a new single-thread executor for
     * each instance.
     */
    public RealtimeTrackRequest(Context context) {
        RpcServiceFactory factory = new RpcServiceFactory(context);
        HttpRpcClient baseClient = (HttpRpcClient) factory.getRpcClient("http");
        ExecutorService callbackExecutorService = Executors.newSingleThreadExecutor();
        // Queued before the client exists, so this task runs on the executor's only thread ahead
        // of any other task.
        callbackExecutorService.execute(new Runnable() {
            @Override
            public void run() {

                SystemUtils.setProcessThreadPriority(10);
            }
        });
        this.rpcClient = (HttpRpcClient) baseClient.newBuilder().setExecutorService(callbackExecutorService).build();
    }

    public void track(String url, Map<String, Object> params, final RpcService.Callback<String> callback) {
        // All params go into the query string; the request has no body.
        String urlGet = buildGetUrl(url, params);
        TrackLogger.d("Realtime urlGet = " + urlGet);
        HttpRpcRequest request = new HttpRpcRequest.Builder()
                .get(urlGet)
                .build();
        rpcClient.newRpc(request).enqueue(new HttpRpc.Callback() {
            @Override
            public void onSuccess(HttpRpcResponse response) {
                // A body without errno reads as -1 and counts as failure: {"errno":3} gives
                // IOException "errno = 3", {"errno":0} gives success with the whole body.
                try {
                    String responseBodyString = IOUtils.toString(response.getEntity().getContent(), "utf-8");
                    JSONObject jsonObject = new JSONObject(responseBodyString);
                    int errno = jsonObject.optInt("errno", -1);
                    if (errno == 0) {
                        if (callback != null) {
                            callback.onSuccess(responseBodyString);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(new IOException("errno = " + errno));
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure(new IOException(e.getMessage()));
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    /**
     * Joins entries as key=value with & after "?" or "&": "a" with {t: 5} gives "a?t=5" and
     * "a?x=1" gives "a?x=1&t=5". Values use toString and are not URL-encoded; a null or empty url,
     * or no params, returns url as is.
     */
    private String buildGetUrl(String url, Map<String, Object> params) {
        if (TextUtils.isEmpty(url) || params == null || params.size() == 0) {
            return url;
        }
        StringBuilder result = new StringBuilder(url);
        if (url.contains("?")) {
            if (!url.endsWith("&")) {
                result.append("&");
            }
        } else {
            result.append("?");
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry != null) {
                result.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
        }
        url = result.toString();
        // Removes the & the loop leaves after the last pair.
        if (url.endsWith("&")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }
}
