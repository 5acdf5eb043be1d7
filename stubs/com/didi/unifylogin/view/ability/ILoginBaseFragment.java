// Stand-in for the sign-in SDK's page ability: what a presenter asks of the page that drives it.
package com.didi.unifylogin.view.ability;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.utils.LoginState;

public interface ILoginBaseFragment {
    FragmentMessenger getMessenger();

    FragmentActivity getBaseActivity();

    void setTitle(String title);

    void setSubTitle(String subTitle);

    void showLoading(String text);

    void hideLoading();

    void showError(int textId);

    void showError(String text);

    void showInfoDialog(String title, String message, String positive, String negative,
                        View.OnClickListener positiveListener, View.OnClickListener negativeListener);

    /** Goes on to the page of the state, in the same flow. */
    void transform(LoginState state);

    /** Ends the flow with the result code. */
    void onFlowFinish(int result);
}
