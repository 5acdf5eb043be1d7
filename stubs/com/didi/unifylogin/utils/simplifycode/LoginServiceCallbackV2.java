// Stand-in for the sign-in SDK's simplified callback: handleResponse gets each answer; an answer
// that it does not handle (false), an empty answer or a failure ends the loading and shows the
// server's error, or the generic network message.
package com.didi.unifylogin.utils.simplifycode;

import android.text.TextUtils;

import com.didi.unifylogin.base.net.LoginRpcCallbackV2;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.view.ability.ILoginBaseFragment;
import com.didichuxing.foundation.rpc.RpcRequest;
import com.didichuxing.foundation.rpc.RpcResponseProxy;

import java.io.IOException;

public abstract class LoginServiceCallbackV2<T extends BaseLoginSuccessResponse> extends LoginRpcCallbackV2<T> {
    /** The generic network message, the string that the presenters show for a failed call. */
    private static final int NET_ERROR = 2131890298;

    private final ILoginBaseFragment view;

    public LoginServiceCallbackV2(ILoginBaseFragment view) {
        this.view = view;
    }

    protected abstract boolean handleResponse(T response, int seqNo, String timestamp);

    protected abstract void handleError(RpcRequest request);

    @Override
    public void onSuccess(RpcResponseProxy<T> proxy) {
        super.onSuccess(proxy);
        T response = proxy.getContent();
        if (response == null) {
            view.hideLoading();
            view.showError(NET_ERROR);
        } else if (!handleResponse(response, response.seq, response.time)) {
            view.hideLoading();
            if (TextUtils.isEmpty(response.error)) {
                view.showError(NET_ERROR);
            } else {
                view.showError(response.error);
            }
        }
    }

    @Override
    public void onFailure(RpcRequest request, IOException e) {
        super.onFailure(request, e);
        view.hideLoading();
        view.showError(NET_ERROR);
        handleError(request);
    }
}
