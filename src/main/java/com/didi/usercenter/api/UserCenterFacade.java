package com.didi.usercenter.api;

import android.content.Context;

import com.didi.sdk.sidebar.http.request.ProfileServices;
import com.didi.unifylogin.store.LoginStore;
import com.didi.usercenter.entity.UserInfo;
import com.didi.usercenter.listener.UserInfoListener;

/**
 * The user center: the signed-in user's profile, made from the login store and the last profile
 * fetched from the profile server.
 */
public final class UserCenterFacade {
    private static final UserCenterFacade INS = new UserCenterFacade();
    private UserInfo fetched;

    private UserCenterFacade() {
    }

    public static UserCenterFacade getIns() {
        return INS;
    }

    /** The signed-in user's info, or null when nobody is signed in. */
    public UserInfo getUserInfo(Context context) {
        LoginStore store = LoginStore.getInstance();
        if (!store.isLoginNow()) {
            return null;
        }
        UserInfo info = fetched;
        return info != null && store.getPhone() != null && store.getPhone().equals(info.getPhone())
                ? info : new UserInfo(store.getPhone());
    }

    /** Fetches the signed-in user's profile and tells the UserInfoListener listeners. */
    public void refreshUserInfo(Context context) {
        if (!LoginStore.getInstance().isLoginNow()) {
            return;
        }
        ProfileServices.requestUserInfo(context, info -> {
            if (info != null) {
                fetched = info.withPhone(LoginStore.getInstance().getPhone());
            }
            UserInfoListener.notifyInfo(fetched, info == null);
        });
    }
}
