// Stand-in for the sign-in SDK's base presenter: the page, the context and the flow's messenger,
// with the moves to another page of the flow.
package com.didi.unifylogin.base.presenter;

import android.content.Context;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.ILoginBaseFragment;

public class LoginBasePresenter<V extends ILoginBaseFragment> {
    protected final V view;
    protected final Context context;
    protected final FragmentMessenger messenger;

    public LoginBasePresenter(V view, Context context) {
        this.view = view;
        this.context = context;
        this.messenger = view.getMessenger();
    }

    /** Fills the page from the flow; the page calls it once it is shown. */
    public void updateView() {
    }

    public FragmentMessenger getMessenger() {
        return messenger;
    }

    public int getSceneNum() {
        return messenger.getSceneNum();
    }

    /** Tags the following telemetry events with the scene. */
    protected void updateOmegaScene(LoginScene scene) {
        LoginOmegaUtil.setScene(scene);
    }

    /** Goes on to the page of the state. */
    protected void transform(LoginState state) {
        view.transform(state);
    }
}
