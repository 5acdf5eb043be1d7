package com.didi.payment.commonsdk.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.didi.payment.base.utils.TextHighlightUtil;

/**
 * Text helpers for wallet views.
 */
public final class NViewUtils {

    private NViewUtils() {
    }

    /** Sets the text, or clears it for null. */
    public static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    /**
     * Shows text in normalColor with each part between braces, as in "Pay {R$ 10} now", in
     * highlightColor; the braces are not shown. A color of -1 keeps the view's own color.
     */
    public static void setText2HighLight(TextView view, String text, int normalColor, int highlightColor) {
        if (view == null) {
            return;
        }
        if (normalColor != -1 && !TextUtils.isEmpty(text)) {
            view.setTextColor(normalColor);
        }
        view.setText(TextHighlightUtil.highlight(text, highlightColor, false));
    }
}
