/*
 * Shows a short toast whose view is replaced by a TextView holding the text with an icon at its
 * left.
 */
package com.didi.sdk.sidebar.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/** The profile pages' toasts: the text with an icon before it. */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(Context context, String text, int iconRes) {
        // A null context or empty text shows nothing.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // An iconRes of 0 leaves the text without an icon.
        view.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        toast.setView(view);
        toast.show();
    }
}
