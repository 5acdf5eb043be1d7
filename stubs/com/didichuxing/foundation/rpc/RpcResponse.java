package com.didichuxing.foundation.rpc;

/** Stand-in for the network engine's response. */
public interface RpcResponse {
    boolean isSuccessful();
}
