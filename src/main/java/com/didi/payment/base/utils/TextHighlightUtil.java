package com.didi.payment.base.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Server texts mark the words to stand out between braces, as in "Done in {2 days}".
 */
public final class TextHighlightUtil {

    private TextHighlightUtil() {
    }

    /** The text without braces, each marked part in color (and bold when asked). */
    public static CharSequence highlight(String text, int color, boolean bold) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        if (text == null) {
            return out;
        }
        int i = 0;
        while (i < text.length()) {
            int open = text.indexOf('{', i);
            int close = open < 0 ? -1 : text.indexOf('}', open);
            if (open < 0 || close < 0) {
                out.append(text.substring(i));
                break;
            }
            out.append(text, i, open);
            int start = out.length();
            out.append(text, open + 1, close);
            out.setSpan(new ForegroundColorSpan(color), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (bold) {
                out.setSpan(new StyleSpan(Typeface.BOLD), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = close + 1;
        }
        return out;
    }
}
