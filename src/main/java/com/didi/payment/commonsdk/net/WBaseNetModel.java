/*
 * Posts a Gson-written params map as JSON to HOST plus a path and parses the answer into the given
 * class. The asynchronous post enqueues the request and parses in the RPC callback; its
 * WNetCallback overload wraps it to add onStart before sending and onComplete after either
 * outcome. call is a static wrapper that returns a raw JsonObject for paths under /wallet/, and
 * postSync blocks the caller. Each route builds its request with request and checks and parses the
 * answer with read.
 */
package com.didi.payment.commonsdk.net;

import android.content.Context;

import com.didi.payment.base.exts.ApplicationContextProvider;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.rpc.http.HttpRpc;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The wallet's requests: a JSON body posted to the wallet server, its JSON answer read into the
 * reply type; the callbacks come on the main thread.
 */
public class WBaseNetModel {

    /**
     * request prepends this to each path, and WalletClearCookieUtil uses it as the cookie URL.
     */
    public static final String HOST = "https://wallet.api";
    /**
     * One instance writes the params and reads every answer.
     */
    private static final Gson GSON = new Gson();

    protected final Context context;
    private final HttpRpcClient client;

    public WBaseNetModel(Context context) {
        this.context = context;
        // call creates a new instance, and so a new client, for each request.
        this.client = new RpcServiceFactory(context).getRpcClient("https");
    }

    protected <T> void post(String path, Map<String, ?> params, final Class<T> type, final WNetCallback<T> callback) {
        // This runs synchronously on the calling thread before the request is enqueued.
        callback.onStart();
        post(path, params, type, new RpcService.Callback<T>() {
            @Override
            public void onSuccess(T value) {
                callback.onSuccess(value);
                // onComplete follows the outcome in both branches, so cleanup can go there once.
                callback.onComplete();
            }

            @Override
            public void onFailure(IOException e) {
                callback.onFailure(e);
                callback.onComplete();
            }
        });
    }

    protected <T> void post(String path, Map<String, ?> params, final Class<T> type, final RpcService.Callback<T> callback) {
        client.newRpc(request(path, params)).enqueue(new HttpRpc.Callback() {
            @Override
            public void onSuccess(HttpRpcResponse response) {
                T value;
                // A bad status, an unreadable body, a JSON error or an empty parse all become
                // onFailure, so the callback gets exactly one of onSuccess or onFailure.
                try {
                    value = read(response, type);
                } catch (IOException e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess(value);
            }

            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
                callback.onFailure(e);
            }
        });
    }

    /** A call of the wallet server (POST /wallet/<call>): the callback gets its JSON answer, or why there is none. */
    public static void call(String call, Map<String, ?> params, final Function2<? super JsonObject, ? super IOException, Unit> callback) {
        // For example, call "info" posts to HOST + "/wallet/info". The callback gets either the
        // answer with a null exception, or null with the exception.
        new WBaseNetModel(ApplicationContextProvider.getContext()).post("/wallet/" + call, params, JsonObject.class,
                new RpcService.Callback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject answer) {
                        callback.invoke(answer, null);
                    }

                    @Override
                    public void onFailure(IOException e) {
                        callback.invoke(null, e);
                    }
                });
    }

    /** The answer of a request made on the calling thread (not the main one). */
    protected <T> T postSync(String path, Map<String, ?> params, Class<T> type) throws IOException {
        // execute blocks, and errors from read reach the caller as IOException.
        return read(client.newRpc(request(path, params)).execute(), type);
    }

    private static HttpRpcRequest request(String path, Map<String, ?> params) {
        // A null params map is written by Gson as the JSON literal null.
        return new HttpRpcRequest.Builder()
                .post(HOST + path, HttpBody.newInstance(MimeType.APPLICATION_JSON, GSON.toJson(params)))
                .build();
    }

    private static <T> T read(HttpRpcResponse response, Class<T> type) throws IOException {
        if (!response.isSuccessful()) {
            if (response.getEntity() != null) {
                // The body is closed before throwing so the connection is released; the message
                // carries the status and the reason, such as "HTTP 500 Internal Server Error".
                response.getEntity().getContent().close();
            }
            throw new IOException("HTTP " + response.getStatus() + " " + response.getReason());
        }
        try (InputStream in = response.getEntity().getContent()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            T value = GSON.fromJson(new String(out.toByteArray(), StandardCharsets.UTF_8), type);
            // Gson returns null for an empty body, so an empty answer is a failure and not a null
            // success.
            if (value == null) {
                throw new IOException("empty answer");
            }
            return value;
        } catch (com.google.gson.JsonParseException e) {
            throw new IOException(e);
        }
    }
}
