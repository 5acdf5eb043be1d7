/*
 * Holds a Gson-mapped rich text and paints it onto a TextView: first an optional colour for the
 * whole text, then a foreground span for each valid range. Colours go through Color.parseColor,
 * and a colour that fails to parse falls back to the view's current text colour.
 */
package com.didi.global.globaluikit.richinfo;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Rich text of the LEGO kit: a text and coloured ranges of it. */
public class LEGORichInfo {
    @SerializedName("text")
    public String text;
    @SerializedName("color")
    public String color;
    @SerializedName("info")
    public List<Range> info;

    /**
     * Character offsets into text: start is inclusive and end is exclusive.
     */
    public static class Range {
        @SerializedName("start")
        public int start;
        @SerializedName("end")
        public int end;
        @SerializedName("color")
        public String color;
    }

    public String getContent() {
        return text;
    }

    /** Shows the text with its colours; a bad colour or range is left plain. */
    public void bindTextView(TextView view) {
        if (view == null) {
            return;
        }
        // A null text shows as empty, and then no range can pass the bounds check.
        String shown = text == null ? "" : text;
        // This is set before the spans, so a range whose colour fails to parse takes the
        // whole-text colour.
        if (color != null) {
            view.setTextColor(parse(color, view.getCurrentTextColor()));
        }
        SpannableString spannable = new SpannableString(shown);
        if (info != null) {
            for (Range range : info) {
                // A range is kept only when 0 <= start < end <= length. For the text "Pay 10"
                // (length 6), 4..6 colours "10", while 4..7 and 5..5 are skipped.
                if (range != null && range.color != null && range.start >= 0 && range.start < range.end
                        && range.end <= shown.length()) {
                    spannable.setSpan(new ForegroundColorSpan(parse(range.color, view.getCurrentTextColor())),
                            range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        view.setText(spannable);
    }

    /**
     * Color.parseColor throws IllegalArgumentException on text such as "#12". Callers pass only
     * non-null colours.
     */
    private static int parse(String color, int fallback) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
