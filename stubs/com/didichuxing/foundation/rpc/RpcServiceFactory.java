package com.didichuxing.foundation.rpc;

import android.content.Context;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;

/** Stand-in for the engine's entry: hands out the client for a scheme. */
public class RpcServiceFactory {
    private final Context context;

    public RpcServiceFactory(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** "http" and "https" share one client. */
    public HttpRpcClient getRpcClient(String scheme) {
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            throw new IllegalArgumentException("no client for scheme " + scheme);
        }
        return HttpRpcClient.getDefault();
    }
}
