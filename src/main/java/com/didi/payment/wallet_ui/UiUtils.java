package com.didi.payment.wallet_ui;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Sizes in dp on the system's display metrics, and the wallet's plain input field.
 */
public final class UiUtils {

    private UiUtils() {
    }

    public static float floatSize(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int intSize(int dp) {
        return (int) (floatSize(dp) + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Adds an input field with the text size in sp (and no underline when asked) to the container. */
    public static EditText inflateCursorDrawableEdittext(FrameLayout container, float textSize, boolean noBackground) {
        EditText editText = new EditText(container.getContext());
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        if (noBackground) {
            editText.setBackground(null);
        }
        container.addView(editText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return editText;
    }
}
