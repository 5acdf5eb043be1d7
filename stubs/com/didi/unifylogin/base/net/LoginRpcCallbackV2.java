// Stand-in for the sign-in SDK's net callback: the answer or the failure of one login call, on the
// main thread. Callers override what they need and call super.
package com.didi.unifylogin.base.net;

import com.didichuxing.foundation.rpc.RpcRequest;
import com.didichuxing.foundation.rpc.RpcResponseProxy;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class LoginRpcCallbackV2<T> implements RpcService.CallbackV2<T> {

    @Override
    public void onSuccess(RpcResponseProxy<T> proxy) {
    }

    @Override
    public void onFailure(RpcRequest rpcRequest, IOException e) {
    }
}
