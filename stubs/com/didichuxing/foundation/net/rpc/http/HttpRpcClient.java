package com.didichuxing.foundation.net.rpc.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the engine's HTTP client: makes calls that run on its thread pool. */
public class HttpRpcClient {
    private static final HttpRpcClient DEFAULT = new HttpRpcClient(Executors.newCachedThreadPool());

    private final ExecutorService executor;

    private HttpRpcClient(ExecutorService executor) {
        this.executor = executor;
    }

    public static HttpRpcClient getDefault() {
        return DEFAULT;
    }

    public HttpRpc newRpc(HttpRpcRequest request) {
        return new HttpRpc(request, executor);
    }

    public Builder newBuilder() {
        return new Builder(executor);
    }

    public static class Builder {
        private ExecutorService executor;

        Builder(ExecutorService executor) {
            this.executor = executor;
        }

        public Builder setExecutorService(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

        public HttpRpcClient build() {
            return new HttpRpcClient(executor);
        }
    }
}
