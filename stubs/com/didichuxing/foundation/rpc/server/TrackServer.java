package com.didichuxing.foundation.rpc.server;

import android.net.Uri;

import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Server replacement for the realtime show/click tracking callbacks that the feed cards carry
 * ({@code GET .../track/...}): a hit with its phone_time counts and answers errno 0; one without
 * it answers errno 1. The counted hits are kept ({@link #getHits}).
 */
public final class TrackServer implements Server {
    private static final List<String> HITS = new ArrayList<>();

    @Override
    public HttpRpcResponse serve(HttpRpcRequest request) {
        Uri uri = Uri.parse(request.getUrl());
        String body;
        if (!"GET".equals(request.getMethod()) || uri.getQueryParameter("phone_time") == null) {
            body = "{\"errno\":1,\"errmsg\":\"phone_time missing\"}";
        } else {
            synchronized (HITS) {
                HITS.add(request.getUrl());
            }
            body = "{\"errno\":0,\"errmsg\":\"ok\"}";
        }
        return new HttpRpcResponse.Builder().setEntity(HttpBody.newInstance(MimeType.APPLICATION_JSON, body)).build();
    }

    /** The tracking urls counted so far, oldest first. */
    public static List<String> getHits() {
        synchronized (HITS) {
            return new ArrayList<>(HITS);
        }
    }
}
