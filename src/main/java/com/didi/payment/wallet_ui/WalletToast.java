/*
 * Shows short wallet toasts through one private helper, and success and failure toasts look the
 * same because both go to it. The Companion instance forwards to the static methods, so
 * Kotlin-style calls and static calls behave alike. A null context, or a null or empty message,
 * shows nothing.
 */
package com.didi.payment.wallet_ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * The wallet's success and failure toasts; an empty message shows nothing.
 */
public final class WalletToast {

    /** Kotlin-style entry that Java callers of the companion use. */
    public static final Companion Companion = new Companion();

    /**
     * Private, so the class is used only through its static methods and Companion.
     */
    private WalletToast() {
    }

    public static final class Companion {
        private Companion() {
        }

        public void toastSuccess(Context context, String msg) {
            WalletToast.toastSuccess(context, msg);
        }

        public void toastFail(Context context, String msg) {
            WalletToast.toastFail(context, msg);
        }
    }

    public static void toastSuccess(Context context, String msg) {
        show(context, msg);
    }

    public static void toastFail(Context context, String msg) {
        show(context, msg);
    }

    private static void show(Context context, String msg) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
