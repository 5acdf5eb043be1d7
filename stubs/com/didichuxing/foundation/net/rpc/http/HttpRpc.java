package com.didichuxing.foundation.net.rpc.http;

import android.os.Handler;
import android.os.Looper;

import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.rpc.server.Servers;
import com.didichuxing.foundation.spi.ServiceLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Stand-in for one HTTP call: the request passes every registered {@link RpcInterceptor} in turn
 * and then reaches the server replacement that {@link Servers} holds for its url.
 */
public class HttpRpc implements Rpc<HttpRpcRequest, HttpRpcResponse> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final HttpRpcRequest request;
    private final ExecutorService executor;
    private volatile boolean canceled;

    HttpRpc(HttpRpcRequest request, ExecutorService executor) {
        this.request = request;
        this.executor = executor;
    }

    public interface Callback extends Rpc.Callback<HttpRpcRequest, HttpRpcResponse> {
    }

    @Override
    public HttpRpcRequest getRequest() {
        return request;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public HttpRpcResponse execute() throws IOException {
        List<RpcInterceptor> interceptors = new ArrayList<>();
        for (RpcInterceptor interceptor : ServiceLoader.load(RpcInterceptor.class)) {
            interceptors.add(interceptor);
        }
        return new Chain(interceptors, 0, request).proceed(request);
    }

    @Override
    public void enqueue(final Rpc.Callback<HttpRpcRequest, HttpRpcResponse> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpRpcResponse response = null;
                IOException failure = null;
                try {
                    response = execute();
                } catch (IOException e) {
                    failure = e;
                } catch (RuntimeException e) {
                    failure = new IOException(e);
                }
                if (canceled || callback == null) {
                    return;
                }
                final HttpRpcResponse answer = response;
                final IOException error = failure;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {
                            callback.onFailure(request, error);
                        } else {
                            callback.onSuccess(answer);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static final class Chain implements RpcInterceptor.RpcChain<HttpRpcRequest, HttpRpcResponse> {
        private final List<RpcInterceptor> interceptors;
        private final int index;
        private final HttpRpcRequest request;

        Chain(List<RpcInterceptor> interceptors, int index, HttpRpcRequest request) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
        }

        @Override
        public HttpRpcRequest getRequest() {
            return request;
        }

        @Override
        public HttpRpcResponse proceed(HttpRpcRequest next) throws IOException {
            if (index >= interceptors.size()) {
                return Servers.serve(next);
            }
            return (HttpRpcResponse) interceptors.get(index).intercept(new Chain(interceptors, index + 1, next));
        }
    }
}
