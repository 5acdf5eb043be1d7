package com.didi.usercenter.api;

import android.content.Context;

import com.didi.unifylogin.store.LoginStore;
import com.didi.usercenter.entity.UserInfo;

/**
 * The user center: the signed-in user's profile, made from the login store.
 */
public final class UserCenterFacade {
    private static final UserCenterFacade INS = new UserCenterFacade();

    private UserCenterFacade() {
    }

    public static UserCenterFacade getIns() {
        return INS;
    }

    /** The signed-in user's info, or null when nobody is signed in. */
    public UserInfo getUserInfo(Context context) {
        LoginStore store = LoginStore.getInstance();
        return store.isLoginNow() ? new UserInfo(store.getPhone()) : null;
    }
}
