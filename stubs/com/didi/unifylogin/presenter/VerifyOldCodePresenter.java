// Stand-in for the sign-in SDK's code page of the current number in a phone change: a right code
// keeps the check's key and goes on to the new number.
package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.VerifyCodeParam;
import com.didi.unifylogin.base.net.pojo.response.VerifyCodeResponse;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallbackV2;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.didichuxing.foundation.rpc.RpcRequest;

public class VerifyOldCodePresenter extends BaseCodePresenter {

    public VerifyOldCodePresenter(IVerifyCodeView view, Context context) {
        super(view, context);
    }

    @Override
    public void nextOperate() {
        view.showLoading(null);
        VerifyCodeParam param = new VerifyCodeParam(context, getSceneNum()).setCell(getPhone()).setCode(view.getCode());
        LoginModel.getNet(context).verifyCode(param, new LoginServiceCallbackV2<VerifyCodeResponse>(view) {
            @Override
            protected boolean handleResponse(VerifyCodeResponse response, int seqNo, String timestamp) {
                if (response.errno != 0) {
                    view.cleanCode();
                    return false;
                }
                view.hideLoading();
                messenger.setVerifyCOdeKey(response.access_token);
                transform(LoginState.STATE_NEW_PHONE);
                return true;
            }

            @Override
            protected void handleError(RpcRequest request) {
            }
        });
    }
}
