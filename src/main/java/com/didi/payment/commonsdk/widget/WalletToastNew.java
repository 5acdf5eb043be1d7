/*
 * Shows short toasts for wallet results. The failure and success calls both go through one private
 * show, so they look alike, and a null context or an empty message shows nothing.
 */
package com.didi.payment.commonsdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * The wallet's short message toasts.
 */
public final class WalletToastNew {

    private WalletToastNew() {
    }

    public static void showFailedMsg(Context context, String msg) {
        show(context, msg);
    }

    public static void showSuccessMsg(Context context, String msg) {
        show(context, msg);
    }

    private static void show(Context context, String msg) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
