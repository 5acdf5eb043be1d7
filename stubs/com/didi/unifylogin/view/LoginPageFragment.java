// Stand-in for the sign-in SDK's pages (a sign-in service, not rebuilt): one plain page per state
// of a flow, a title, a line under it, one field and its button, driving the presenter that the
// state and the flow's scene call for. The sign-in page asks the login server for the account of
// the number and ends the sign-in with it. A code page sends its code when it opens and offers the
// other ways to get it; errors are toasts.
package com.didi.unifylogin.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.SignInParam;
import com.didi.unifylogin.base.net.pojo.response.SignInResponse;
import com.didi.unifylogin.presenter.BaseCodePresenter;
import com.didi.unifylogin.presenter.VerifyCodeInputCodePresenter;
import com.didi.unifylogin.presenter.VerifyCodeInputPhonePresenter;
import com.didi.unifylogin.presenter.VerifyNewCodeInChangePhoneByIDPresenter;
import com.didi.unifylogin.presenter.VerifyNewCodePresenter;
import com.didi.unifylogin.presenter.VerifyOldCodePresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallbackV2;
import com.didi.unifylogin.view.ability.IInputNewPhoneView;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.didichuxing.foundation.rpc.RpcRequest;

public class LoginPageFragment extends Fragment implements IVerifyCodeView, IInputNewPhoneView {
    private static final String ARG_STATE = "state";

    private LoginState state;
    private TextView title;
    private TextView subTitle;
    private EditText input;
    private LinearLayout choices;
    private ProgressBar loading;
    private BaseCodePresenter codePresenter;
    private VerifyCodeInputPhonePresenter phonePresenter;

    static LoginPageFragment newInstance(LoginState state) {
        LoginPageFragment fragment = new LoginPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STATE, state.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        state = LoginState.valueOf(requireArguments().getString(ARG_STATE));
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        title = new TextView(getContext());
        title.setTextSize(22);
        subTitle = new TextView(getContext());
        input = new EditText(getContext());
        input.setInputType(state == LoginState.STATE_NEW_PHONE || state == LoginState.STATE_PHONE
                ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_NUMBER);
        Button next = new Button(getContext());
        next.setText("Next");
        loading = new ProgressBar(getContext());
        loading.setVisibility(View.GONE);
        choices = new LinearLayout(getContext());
        choices.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        root.addView(subTitle);
        root.addView(input);
        root.addView(next);
        root.addView(loading);
        if (state == LoginState.STATE_PHONE) {
            title.setText("Sign in");
            input.setHint("Phone number");
            next.setOnClickListener(v -> signIn());
        } else if (state == LoginState.STATE_NEW_PHONE) {
            title.setText("Enter your new number");
            input.setHint("New number");
            phonePresenter = new VerifyCodeInputPhonePresenter(this, getContext());
            next.setOnClickListener(v -> phonePresenter.verifyPhone());
        } else {
            title.setText("Enter the code");
            input.setHint("Code");
            codePresenter = codePresenter();
            next.setOnClickListener(v -> codePresenter.nextOperate());
            Button other = new Button(getContext());
            other.setText("Didn't get the code?");
            other.setOnClickListener(v -> showChoices());
            root.addView(other);
            root.addView(choices);
        }
        return root;
    }

    private BaseCodePresenter codePresenter() {
        LoginScene scene = getMessenger().getScene();
        if (state == LoginState.STATE_CODE) {
            return new VerifyOldCodePresenter(this, getContext());
        } else if (scene == LoginScene.SCENE_CHANGE_PHONE) {
            return new VerifyNewCodePresenter(this, getContext());
        } else if (scene == LoginScene.SCENE_CHANGE_PHONE_WITH_CODE) {
            return new VerifyNewCodeInChangePhoneByIDPresenter(this, getContext());
        }
        return new VerifyCodeInputCodePresenter(this, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (phonePresenter != null) {
            phonePresenter.updateView();
        } else if (codePresenter != null) {
            codePresenter.updateView();
            codePresenter.sendCode();
        }
    }

    /** The number's account signs in: its session, uid and number go to the sign-in's end. */
    private void signIn() {
        showLoading(null);
        SignInParam param = new SignInParam(getContext(), getMessenger().getSceneNum())
                .setCell(PhoneUtils.toNormalPhone(getPhone()));
        LoginModel.getNet(getContext()).signIn(param, new LoginServiceCallbackV2<SignInResponse>(this) {
            @Override
            protected boolean handleResponse(SignInResponse response, int seqNo, String timestamp) {
                if (response.errno != 0) {
                    return false;
                }
                hideLoading();
                LoginStore.getInstance().setAndSavePhone(response.cell);
                OneLoginFacade.getFunction().loginSuccess(requireActivity(), response.ticket, response.uid);
                onFlowFinish(Activity.RESULT_OK);
                return true;
            }

            @Override
            protected void handleError(RpcRequest request) {
            }
        });
    }

    private void showChoices() {
        choices.removeAllViews();
        for (final LoginChoicePopUtil.ChoiceItem item : codePresenter.getChoices()) {
            Button choice = new Button(getContext());
            choice.setText(item.text);
            choice.setOnClickListener(v -> {
                choices.removeAllViews();
                codePresenter.setCodeType(item.id);
                codePresenter.sendCode();
            });
            choices.addView(choice);
        }
    }

    @Override
    public FragmentMessenger getMessenger() {
        return ((LoginActivity) requireActivity()).getMessenger();
    }

    @Override
    public FragmentActivity getBaseActivity() {
        return requireActivity();
    }

    @Override
    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public void setSubTitle(String text) {
        subTitle.setText(text);
    }

    @Override
    public void showLoading(String text) {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void showError(int textId) {
        showError(getString(textId));
    }

    @Override
    public void showError(String text) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showInfoDialog(String dialogTitle, String message, String positive, String negative,
                               final View.OnClickListener positiveListener, final View.OnClickListener negativeListener) {
        final AlertDialog[] dialog = new AlertDialog[1];
        DialogInterface.OnClickListener click = (d, which) -> {
            View.OnClickListener listener = which == DialogInterface.BUTTON_POSITIVE ? positiveListener : negativeListener;
            if (listener != null) {
                listener.onClick(dialog[0].getButton(which));
            }
        };
        dialog[0] = new AlertDialog.Builder(requireContext()).setTitle(dialogTitle).setMessage(message)
                .setPositiveButton(positive, click).setNegativeButton(negative, click).create();
        dialog[0].show();
    }

    @Override
    public void transform(LoginState next) {
        ((LoginActivity) requireActivity()).transform(next);
    }

    @Override
    public void onFlowFinish(int result) {
        ((LoginActivity) requireActivity()).onFlowFinish(result);
    }

    @Override
    public String getCode() {
        return input.getText().toString();
    }

    @Override
    public void cleanCode() {
        input.setText("");
    }

    @Override
    public String getPhone() {
        return input.getText().toString();
    }
}
