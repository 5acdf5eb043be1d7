/*
 * Handles the page where the user types a new phone number. It sets the title and subtitle from
 * the text adapter when they are non-empty. verifyPhone normalizes the input and shows a toast if
 * it matches the adapter's current number. Otherwise it stores the number as the messenger's new
 * cell and moves to STATE_NEW_CODE.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.util.ToastHelper;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IInputNewPhonePresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.view.ability.IInputNewPhoneView;

public class VerifyCodeInputPhonePresenter extends LoginBasePresenter<IInputNewPhoneView> implements IInputNewPhonePresenter {

    public VerifyCodeInputPhonePresenter(IInputNewPhoneView view ,Context context){
        super(view,context);
    }

    @Override
    public void updateView() {
        super.updateView();

        String title = LoginPreferredConfig.getTextAdapter(messenger).getInputNewPhoneTitle(context);
        if(!TextUtils.isEmpty(title)){
            view.setTitle(title);
        }

        String subTitle = LoginPreferredConfig.getTextAdapter(messenger).getInputNewPhoneSubTitle(context);
        if(!TextUtils.isEmpty(subTitle)){
            view.setSubTitle(subTitle);
        }
    }

    @Override
    public void verifyPhone() {
        String phone = PhoneUtils.toNormalPhone(view.getPhone());
        // When the adapter returns null for getInputNewPhoneTel, the comparison is skipped and any
        // number goes through.
        String oldPhone = LoginPreferredConfig.getTextAdapter(messenger).getInputNewPhoneTel(context);
        if (oldPhone != null && oldPhone.equals(phone)){
            ToastHelper.showShortInfo(context,context.getString(2131890377));
        } else{
            getMessenger().setNewCell(phone);
            // The analytics scene is refreshed from the current scene before transform switches
            // the step.
            updateOmegaScene(FragmentMessenger.getNowScene());
            transform(LoginState.STATE_NEW_CODE);
        }
    }
}
