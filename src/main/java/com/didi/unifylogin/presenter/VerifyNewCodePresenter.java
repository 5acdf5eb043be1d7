/*
 * Completes a phone-number change once the code sent to the new number is entered. setCell posts
 * the old cell, the new cell, the new code, its type and the stored login token. The new number's
 * calling code is added when a country was chosen. The server's errno picks the next step: success
 * saves the new phone and country and ends the flow, while other listed errnos show a retry
 * dialog, start four-element certification or return to STATE_CODE, and the rest clear the input.
 * When isRealNameBack is true, the errno is logged and the certification branch does nothing.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.didi.autotracker.AutoTrackHelper;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.CertificationController;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallbackV2;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.didichuxing.foundation.rpc.RpcRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证行为中输入手机号后的验证码页面
 */
public class VerifyNewCodePresenter extends BaseCodePresenter {

    public VerifyNewCodePresenter(IVerifyCodeView view, Context context) {
        super(view, context);
    }

    @Override
    public void nextOperate() {
        // canVerify goes to setCheckChangeable, so a normal submit sends true.
        setCell(false,true);
    }

    @Override
    public void setCell(final boolean isRealNameBack, boolean canVerify){
        view.showLoading(null);
        // Each call, including a retry from the dialog, rereads the code from the view and stores
        // it before the request is built.
        messenger.setNewCode(view.getCode());
        SetCellParam param = new SetCellParam(context, getSceneNum())
                .setCheckChangeable(canVerify)
                .setCell(messenger.getCell())
                .setNewCell(messenger.getNewCell())
                .setNewCode(messenger.getNewCode())
                .setNewCodeType(messenger.getNewCodeType())
                .setTicket(LoginStore.getInstance().getToken());
        // The calling code is sent only when a new-number country is set; otherwise the field
        // stays unset.
        if (messenger.getNewCellCountry() != null) {
            param.setNewCellCountryCallingCode(messenger.getNewCellCountry().calling_code);
        }
        LoginModel.getNet(context).setCell(param
                , new LoginServiceCallbackV2<SetCellResponse>(view) {
            @Override
            protected boolean handleResponse(SetCellResponse response, int seqNo, String timestamp) {
                view.hideLoading();
                if (isRealNameBack) {
                    new LoginOmegaUtil("tone_p_x_real_name_auth_result_sw").add("errno", response.errno).send();
                }
                switch (response.errno) {
                    case 0:
                        // On success the new phone is saved. Any pending country becomes the
                        // current one and is then cleared from the messenger.
                        LoginStore.getInstance().setAndSavePhone(messenger.getNewCell());
                        if (messenger.getNewCellCountry() != null) {
                            CountryManager.getIns().setCurrentCountry(messenger.getNewCellCountry());
                            messenger.setNewCellCountry(null);
                        }
                        view.onFlowFinish(Activity.RESULT_OK);
                        break;

                    case 41017:
                        // The dialog text prefers response.text and falls back to response.error
                        // when text is empty.
                        showRetryDialog(TextUtils.isEmpty(response.text) ? response.error : response.text);
                        break;

                    case 41003:
                        // Certification starts only when isRealNameBack is false; otherwise this
                        // errno just returns true.
                        if(!isRealNameBack) {
                            CertificationController.checkFourElements(view.getBaseActivity(), messenger.getCell());
                            new LoginOmegaUtil("tone_p_x_real_name_auth_sw").send();
                        }
                        break;
                    case 41000:
                        // This errno sends the user back to the STATE_CODE step after the
                        // analytics scene is updated.
                        updateOmegaScene(FragmentMessenger.getNowScene());
                        transform(LoginState.STATE_CODE);
                        break;
                    default:
                        // Any unlisted errno clears the entered code and returns false, while
                        // every listed case returns true.
                        view.cleanCode();
                        return false;
                }
                return true;
            }

            @Override
            protected void handleError(RpcRequest request) {
            }
        });
    }

    /**
     * The first button calls setCell again with canVerify false, which resubmits with
     * setCheckChangeable(false). The second button only clears the code.
     */
    private void showRetryDialog(String error) {
        view.showInfoDialog(null, error,
                context.getString(2131890244),
                context.getString(2131890369),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AutoTrackHelper.trackViewOnClick(view);
                        setCell(false, false);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AutoTrackHelper.trackViewOnClick(view);
                        // The outer view is named explicitly because the click parameter, also
                        // called view, shadows the presenter field.
                        VerifyNewCodePresenter.this.view.cleanCode();
                    }
                });
    }

    @Override
    public List<LoginChoicePopUtil.ChoiceItem> getChoices() {
        // The list is built once and cached, holding item id 1 only if voice is supported.
        if (choiceItems == null) {
            choiceItems = new ArrayList<>();
            if (messenger.isVoiceSupport()) {
                choiceItems.add(new LoginChoicePopUtil.ChoiceItem(1, context.getString(2131890222)));
            }
        }
        return choiceItems;
    }

    /**
     * Phone and code type come from the messenger's new-cell fields, so the base code page targets
     * the new number.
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
