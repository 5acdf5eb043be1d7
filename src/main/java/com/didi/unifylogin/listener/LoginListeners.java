package com.didi.unifylogin.listener;

import android.app.Activity;

/** Listeners of the sign-in: told when a sign-in ends and when the user signs out. */
public interface LoginListeners {

    interface LoginListener {
        void onSuccess(Activity activity, String token);

        void onCancel();
    }

    interface LoginOutListener {
        void onSuccess();
    }
}
