/*
 * Submits the code sent to a new phone number when the number is being changed by ID card.
 * nextOperate gathers the code type, session id, new cell and ID number from the messenger, adds
 * the typed code, and posts a change-cell-by-ID-card request. Errno 0 finishes the flow with
 * RESULT_OK. Any other errno clears the code input. Each outcome reports a status to OmegaUtils: 0
 * on success, 1 otherwise.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.ChangeCellByIdCardParam;
import com.didi.unifylogin.base.net.pojo.response.ChangeCellResponse;
import com.didi.unifylogin.utils.OmegaUtils;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallbackV2;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.didichuxing.foundation.rpc.RpcRequest;

/**
 * 使用身份证号修改手机号时的验证码页面
 */
public class VerifyNewCodeInChangePhoneByIDPresenter extends BaseCodePresenter {
    public VerifyNewCodeInChangePhoneByIDPresenter(IVerifyCodeView view, Context context) {
        super(view, context);
    }

    @Override
    public void nextOperate() {
        view.showLoading(null);
        // The request is built from the view's activity and a fixed change-phone-with-code scene
        // number, not from messenger.getSceneNum().
        ChangeCellByIdCardParam param = new ChangeCellByIdCardParam(view.getBaseActivity(), LoginScene.SCENE_CHANGE_PHONE_WITH_CODE.getSceneNum());
        param.setCodeType(messenger.getCodeType());
        param.setSessionId(messenger.getSessionId());
        param.setNewCell(messenger.getNewCell());
        param.setNewCode(view.getCode());
        param.setIdNum(messenger.getIdNum());
        LoginModel.getNet(context)
                .changeCellByIdCard(param, new LoginServiceCallbackV2<ChangeCellResponse>(view){
                    @Override
                    protected boolean handleResponse(ChangeCellResponse response, int seqNo, String timestamp) {
                        // Loading is hidden before the errno check, so it is cleared on both
                        // outcomes.
                        view.hideLoading();
                        if(response.errno != 0) {
                            view.cleanCode();
                            OmegaUtils.ibt_gd_brchangephone_verify_status_popup_sw(1);
                            return false;
                        } else {
                            view.onFlowFinish(Activity.RESULT_OK);
                            OmegaUtils.ibt_gd_brchangephone_verify_status_popup_sw(0);
                        }
                        return true;
                    }

                    @Override
                    protected void handleError(RpcRequest request) {
                    }
                });
    }
}
