package com.didichuxing.foundation.rpc;

/** Stand-in for the network engine's request: where it goes. */
public interface RpcRequest {
    String getUrl();
}
