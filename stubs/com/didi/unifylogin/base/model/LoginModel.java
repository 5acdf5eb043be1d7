// Stand-in for the sign-in SDK's model entry: hands out the login net.
package com.didi.unifylogin.base.model;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginNet;

public final class LoginModel {
    private static final LoginNet NET = new LoginNet();

    private LoginModel() {
    }

    public static LoginNet getNet(Context context) {
        return NET;
    }
}
