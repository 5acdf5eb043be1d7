package com.didi.unifylogin.api;

import android.app.Activity;
import android.content.Context;

import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the sign-in: its store, its listeners and its actions. The sign-in screens are a
 * sign-in service that is not rebuilt here: {@link Action#go2Login} counts the request and a
 * sign-in ends through {@link Function#loginSuccess} or {@link Function#loginCancel}.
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
        private int loginRequests;

        /** Asks for the sign-in screen. */
        public void go2Login(Context context) {
            loginRequests++;
        }

        /** How many times the sign-in screen was asked for. */
        public int getLoginRequests() {
            return loginRequests;
        }

        /** Signs the user out at the user's request. */
        public void activeLogout(Context context, String reason) {
            FUNCTION.logout();
        }
    }
}
