// Stand-in for the sign-in SDK's code-page presenter base: it sends the code to the page's number
// by the page's code type, keeps the code session and whether a voice call is offered, and leaves
// what the typed code does (nextOperate) to each page.
package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SendCodeParam;
import com.didi.unifylogin.base.net.pojo.response.SendCodeResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallbackV2;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.didichuxing.foundation.rpc.RpcRequest;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCodePresenter extends LoginBasePresenter<IVerifyCodeView> {
    protected List<LoginChoicePopUtil.ChoiceItem> choiceItems;

    public BaseCodePresenter(IVerifyCodeView view, Context context) {
        super(view, context);
    }

    /** Acts on the typed code. */
    public abstract void nextOperate();

    @Override
    public void updateView() {
        super.updateView();
        view.setSubTitle(getPhone());
    }

    /** Asks the server to send a code to the page's number. */
    public void sendCode() {
        view.showLoading(null);
        SendCodeParam param = new SendCodeParam(context, getSceneNum()).setCell(getPhone()).setCodeType(getCodeType());
        LoginModel.getNet(context).sendCode(param, new LoginServiceCallbackV2<SendCodeResponse>(view) {
            @Override
            protected boolean handleResponse(SendCodeResponse response, int seqNo, String timestamp) {
                if (response.errno != 0) {
                    return false;
                }
                view.hideLoading();
                messenger.setSessionId(response.session_id);
                messenger.setVoiceSupport(response.voice_support);
                return true;
            }

            @Override
            protected void handleError(RpcRequest request) {
            }
        });
    }

    /** The other ways to get the code. */
    public List<LoginChoicePopUtil.ChoiceItem> getChoices() {
        if (choiceItems == null) {
            choiceItems = new ArrayList<>();
        }
        return choiceItems;
    }

    /** Sets the number after the real-name check came back (isRealNameBack), or when asked again. */
    public void setCell(boolean isRealNameBack, boolean canVerify) {
    }

    public String getPhone() {
        return messenger.getCell();
    }

    public int getCodeType() {
        return messenger.getCodeType();
    }

    public void setCodeType(int type) {
        messenger.setCodeType(type);
    }
}
