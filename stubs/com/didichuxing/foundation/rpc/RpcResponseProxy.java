package com.didichuxing.foundation.rpc;

/** Stand-in: a typed service answer, its decoded content beside the raw response. */
public class RpcResponseProxy<T> {
    private final T content;
    private final RpcResponse response;

    public RpcResponseProxy(RpcResponse response, T content) {
        this.response = response;
        this.content = content;
    }

    public T getContent() {
        return content;
    }

    public RpcResponse getResponse() {
        return response;
    }
}
