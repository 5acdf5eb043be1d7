package com.didichuxing.foundation.rpc.server;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;

import java.io.IOException;

/** A server replacement: computes the answer to a request from the request and its own state. */
public interface Server {
    HttpRpcResponse serve(HttpRpcRequest request) throws IOException;
}
