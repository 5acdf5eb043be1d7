// Stand-in for the sign-in SDK's facade (a sign-in service, not rebuilt): its store, its listeners
// and its actions. go2Login opens the SDK's flow screen on its sign-in page.
package com.didi.unifylogin.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.view.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the sign-in: its store, its listeners and its actions. {@link Action#go2Login} opens the
 * sign-in page; a sign-in ends through {@link Function#loginSuccess} or {@link Function#loginCancel}.
 */
public final class OneLoginFacade {
    private static final Function FUNCTION = new Function();
    private static final Action ACTION = new Action();

    private OneLoginFacade() {
    }

    public static LoginStore getStore() {
        return LoginStore.getInstance();
    }

    public static Function getFunction() {
        return FUNCTION;
    }

    public static Action getAction() {
        return ACTION;
    }

    public static final class Function {
        private final List<LoginListeners.LoginListener> loginListeners = new ArrayList<>();
        private final List<LoginListeners.LoginOutListener> loginOutListeners = new ArrayList<>();

        public synchronized void addLoginListener(LoginListeners.LoginListener listener) {
            if (!loginListeners.contains(listener)) {
                loginListeners.add(listener);
            }
        }

        public synchronized void removeLoginListener(LoginListeners.LoginListener listener) {
            loginListeners.remove(listener);
        }

        public synchronized void addLoginOutListener(LoginListeners.LoginOutListener listener) {
            if (!loginOutListeners.contains(listener)) {
                loginOutListeners.add(listener);
            }
        }

        /** A sign-in ended with a session: it is stored and the listeners are told. */
        public void loginSuccess(Activity activity, String token, String uid) {
            LoginStore.getInstance().setAndSaveToken(token, uid);
            for (LoginListeners.LoginListener listener : copy(loginListeners)) {
                listener.onSuccess(activity, token);
            }
        }

        public void loginCancel() {
            for (LoginListeners.LoginListener listener : copy(loginListeners)) {
                listener.onCancel();
            }
        }

        void logout() {
            LoginStore.getInstance().loginOutClean();
            for (LoginListeners.LoginOutListener listener : copy(loginOutListeners)) {
                listener.onSuccess();
            }
        }

        private synchronized <T> List<T> copy(List<T> list) {
            return new ArrayList<>(list);
        }
    }

    public static final class Action {

        /** Opens the sign-in page: a number of an account signs in. */
        public void go2Login(Context context) {
            context.startActivity(new Intent(context, LoginActivity.class)
                    .putExtra(LoginActivity.EXTRA_SCENE, LoginScene.SCENE_LOGIN.name()));
        }

        /** Signs the user out at the user's request. */
        public void activeLogout(Context context, String reason) {
            FUNCTION.logout();
        }
    }
}
