package com.didichuxing.foundation.rpc;

import java.io.IOException;

/** Stand-in for one call of the network engine. */
public interface Rpc<Req extends RpcRequest, Resp extends RpcResponse> {

    Req getRequest();

    /** Runs the call on this thread. */
    Resp execute() throws IOException;

    /** Runs the call on the client's thread pool and answers on the main thread. */
    void enqueue(Callback<Req, Resp> callback);

    void cancel();

    interface Callback<Req extends RpcRequest, Resp extends RpcResponse> {
        void onSuccess(Resp response);

        void onFailure(Req request, IOException e);
    }
}
