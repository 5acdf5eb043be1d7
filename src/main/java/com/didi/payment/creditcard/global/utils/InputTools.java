/*
 * Static helpers for the soft keyboard: hiding it for a view's window, showing it for a view after
 * a short delay, and estimating from the decor view's visible frame whether it is open. The
 * methods share no state and can be called in any order.
 */
package com.didi.payment.creditcard.global.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

public class InputTools {

    /**
     * The hide request is sent only when the input method manager reports it is active; the flag 0
     * passes no extra hide options.
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    public static void showKeyboard(final View v) {
        if (v != null) {
            // Posting with a 200 ms delay runs the focus and show request later on the view's
            // message queue rather than immediately; a null view does nothing.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.requestFocus();
                    ((InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 200);
        }
    }

    public static boolean isKeyboardShowing(Activity activity) {

        int rootViewHeiht = activity.getWindow().getDecorView().getHeight();//整个布局高度

        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Any gap other than zero or the bottom stable inset (navigation bar) counts as showing,
        // e.g. 1920 - 1200 = 720. A negative gap also returns true.
        int dValue = rootViewHeiht - rect.bottom;//计算高度差
        // Below API 23 no inset is read and navBarHeight stays 0, so there a gap equal to the
        // navigation bar counts as showing.
        int navBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (insets != null) {
                navBarHeight = insets.getStableInsetBottom();
            }
        }
        if (dValue == 0 || dValue == navBarHeight) {
            return false;
        }

        return true;
    }
}
