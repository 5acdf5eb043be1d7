/*
 * Shows short system toasts. The three public methods differ only in name, and each goes through
 * show.
 */
package com.didi.global.globaluikit.toast;

import android.content.Context;
import android.widget.Toast;

/** The LEGO kit's toasts: plain, positive and negative, each shown briefly. */
public final class LEGOToastHelper {
    private LEGOToastHelper() {
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showShortPosToast(Context context, String text) {
        show(context, text);
    }

    public static void showShortNagToast(Context context, String text) {
        show(context, text);
    }

    /**
     * Nothing is shown when the context or the text is null.
     */
    private static void show(Context context, String text) {
        if (context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
