// Stand-in for the sign-in SDK's flow screen (a sign-in service, not rebuilt): it runs one login
// flow, a page per state, with the flow's messenger. Extras: "scene" (a LoginScene name; the phone
// change by default), "cell" (the current number; the signed-in user's by default) and "id_num".
// The sign-in starts at its number, the phone change at the current number's code, the check of a
// new number at the new number, the change by ID number at the code of the number given. The
// flow's end is the activity's result, with the check's key as "verify_code_key"; a sign-in page
// left without signing in tells the sign-in listeners that it was cancelled.
package com.didi.unifylogin.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;

public class LoginActivity extends FragmentActivity {
    public static final String EXTRA_SCENE = "scene";
    public static final String EXTRA_CELL = "cell";
    public static final String EXTRA_ID_NUM = "id_num";

    private FragmentMessenger messenger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String sceneName = intent.getStringExtra(EXTRA_SCENE);
        LoginScene scene = sceneName == null ? LoginScene.SCENE_CHANGE_PHONE : LoginScene.valueOf(sceneName);
        String cell = intent.getStringExtra(EXTRA_CELL);
        messenger = new FragmentMessenger(scene);
        messenger.setCell(cell != null ? cell : LoginStore.getInstance().getPhone());
        messenger.setIdNum(intent.getStringExtra(EXTRA_ID_NUM));
        if (savedInstanceState == null) {
            if (scene == LoginScene.SCENE_LOGIN) {
                transform(LoginState.STATE_PHONE);
            } else if (scene == LoginScene.SCENE_CHANGE_PHONE) {
                transform(LoginState.STATE_CODE);
            } else if (scene == LoginScene.SCENE_VERIFY_NEW_CELL) {
                transform(LoginState.STATE_NEW_PHONE);
            } else {
                messenger.setNewCell(messenger.getCell());
                transform(LoginState.STATE_NEW_CODE);
            }
        }
    }

    public FragmentMessenger getMessenger() {
        return messenger;
    }

    /** Shows the page of the state; back returns to the page before. */
    public void transform(LoginState state) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, LoginPageFragment.newInstance(state));
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) != null) {
            transaction.addToBackStack(state.name());
        }
        transaction.commit();
    }

    public void onFlowFinish(int result) {
        setResult(result, new Intent().putExtra("verify_code_key", messenger.getVerifyCodeKey()));
        finish();
    }

    @Override
    public void finish() {
        if (messenger.getScene() == LoginScene.SCENE_LOGIN && !LoginStore.getInstance().isLoginNow()) {
            OneLoginFacade.getFunction().loginCancel();
        }
        super.finish();
    }
}
