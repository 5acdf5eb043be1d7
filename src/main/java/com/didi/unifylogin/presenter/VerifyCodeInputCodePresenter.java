/*
 * Runs the code-entry step for a newly entered phone number. updateView sets the page title from
 * the text adapter. On submit, the typed code is stored in the shared messenger and sent with the
 * new cell to the verify-code endpoint. Errno 0 saves the returned access token on the messenger
 * and finishes the flow with RESULT_OK. Phone, code type and the choice list all read the
 * messenger's new-cell fields, so BaseCodePresenter's code page works on the new number.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginRpcCallbackV2;
import com.didi.unifylogin.base.net.pojo.request.VerifyCodeParam;
import com.didi.unifylogin.base.net.pojo.response.VerifyCodeResponse;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.didichuxing.foundation.rpc.RpcRequest;
import com.didichuxing.foundation.rpc.RpcResponseProxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VerifyCodeInputCodePresenter extends BaseCodePresenter {

    public VerifyCodeInputCodePresenter(IVerifyCodeView view, Context context) {
        super(view, context);

    }

    @Override
    public void updateView() {
        super.updateView();

        // The view's title changes only when the adapter returns a non-empty title.
        String title = LoginPreferredConfig.getTextAdapter(messenger).getInputCodeTitle(context);
        if (!TextUtils.isEmpty(title)) {
            view.setTitle(title);
        }
    }

    @Override
    public void nextOperate() {
        submitVerifyCode();
    }


    /*---------------------------------------------
      |
      |  Operation functions which interact with server
      |
       ---------------------------------------------*/
    private void submitVerifyCode() {
        // The code is written into the messenger first and then read back, so the request carries
        // the stored value.
        messenger.setNewCode(view.getCode());
        final String phone = messenger.getNewCell();
        final String code = messenger.getNewCode();

        // Both callbacks hide the loading indicator, so every way out of the request clears it.
        view.showLoading(null);
        VerifyCodeParam param = new VerifyCodeParam(context, messenger.getSceneNum())
                .setCell(phone).setCode(code);

        LoginModel.getNet(context).verifyCode(param, new LoginRpcCallbackV2<VerifyCodeResponse>() {
            @Override
            public void onSuccess(RpcResponseProxy<VerifyCodeResponse> proxy) {
                super.onSuccess(proxy);
                VerifyCodeResponse response = proxy.getContent();
                view.hideLoading();
                // A null body gets the same string resource as onFailure, but unlike a non-zero
                // errno it keeps the entered code.
                if (response == null) {
                    view.showError(2131890298);
                    return;
                }

                // A non-zero errno shows the server's message, or that string resource when the
                // message is empty, and clears the input so the user can type the code again.
                if (response.errno != 0) {
                    view.showError(TextUtils.isEmpty(response.error) ? context.getString(2131890298) : response.error);
                    view.cleanCode();
                } else {
                    messenger.setVerifyCOdeKey(response.access_token);
                    view.onFlowFinish(Activity.RESULT_OK);
                }
            }

            @Override
            public void onFailure(RpcRequest rpcRequest, IOException e) {
                super.onFailure(rpcRequest, e);
                view.hideLoading();
                view.showError(2131890298);
                e.printStackTrace();
            }
        });
    }

    /*---------------------------------------------
	 |
	 |   Ability
	 |
	 ---------------------------------------------*/
    @Override
    public List<LoginChoicePopUtil.ChoiceItem> getChoices() {
        // The list is built once and cached in choiceItems. It holds only item id 1 when the
        // messenger reports voice support, and is empty otherwise.
        if (choiceItems == null) {
            choiceItems = new ArrayList<>();
            if (messenger.isVoiceSupport()) {
                choiceItems.add(new LoginChoicePopUtil.ChoiceItem(1, context.getString(2131890222)));
            }
        }
        return choiceItems;
    }


    /**
     * These overrides point the base presenter at getNewCell and getNewCodeType rather than the
     * messenger's other cell and code-type fields.
     */
    @Override
    public String getPhone() {
        return messenger.getNewCell();
    }


    @Override
    public int getCodeType() {
        return messenger.getNewCodeType();
    }

    @Override
    public void setCodeType(int type) {
        messenger.setNewCodeType(type);
    }
}
