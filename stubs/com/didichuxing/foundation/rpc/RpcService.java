package com.didichuxing.foundation.rpc;

import java.io.IOException;

/** Stand-in for the engine's typed service interfaces and their callbacks. */
public interface RpcService {

    interface Callback<T> {
        void onSuccess(T value);

        void onFailure(IOException e);
    }

    interface CallbackV2<T> {
        void onSuccess(RpcResponseProxy<T> response);

        void onFailure(RpcRequest request, IOException e);
    }
}
