/*
 * Shows short toasts, silently skipping a null context or a null or empty message. The resource
 * overload looks the string up first and then takes the text path.
 */
package com.didi.sdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Short toasts of the app. */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void showShortInfo(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShortInfo(Context context, int msgRes) {
        if (context != null) {
            showShortInfo(context, context.getString(msgRes));
        }
    }
}
