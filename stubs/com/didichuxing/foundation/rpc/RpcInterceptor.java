package com.didichuxing.foundation.rpc;

import java.io.IOException;

/**
 * Stand-in for the engine's interceptor: every call passes each registered interceptor (the
 * {@code @ServiceProvider(RpcInterceptor.class)} classes of the router table) in turn before it
 * reaches the server.
 */
public interface RpcInterceptor<Req extends RpcRequest, Resp extends RpcResponse> {

    Resp intercept(RpcChain<Req, Resp> chain) throws IOException;

    interface RpcChain<Req extends RpcRequest, Resp extends RpcResponse> {
        Req getRequest();

        /** Hands the request to the next interceptor, or to the server after the last. */
        Resp proceed(Req request) throws IOException;
    }
}
