package com.didi.payment.base.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A text from the server with the parts of it that are highlighted: each part has its range and
 * its colour, size or weight.
 */
public class PayRichInfo implements Serializable {

    @SerializedName("text")
    public String text;

    @SerializedName("color")
    public String color;

    @SerializedName("info")
    public List<RichItem> info;

    /** Told the link of a highlighted part that is tapped. */
    private transient RichInfoClickListener clickListener;

    public String getText() {
        return text;
    }

    public List<RichItem> getInfoList() {
        return info;
    }

    public void setOnClickListener(RichInfoClickListener listener) {
        clickListener = listener;
    }

    /** A tap on a highlighted part that has a link. */
    public interface RichInfoClickListener {
        void onClick(String link);
    }

    /** Adds the drawable at the end of the view's text. */
    public static void appendImageSpan(TextView textView, int drawableRes) {
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText()).append("  ");
        builder.setSpan(new ImageSpan(textView.getContext(), drawableRes), builder.length() - 1, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    /** One highlighted part: [start, end) of the text. */
    public static class RichItem implements Serializable {
        @SerializedName("start")
        public int start;
        @SerializedName("end")
        public int end;
        @SerializedName("color")
        public String color;
        @SerializedName("font_size")
        public int fontSize;
        @SerializedName("font_weight")
        public String fontWeight;
        @SerializedName("link")
        public String link;
    }

    /** How a highlighted part is drawn. */
    public interface ISpannableString {
        void setSpan(SpannableString spannable, RichItem item);
    }

    /** Colour, size (sp) and bold, as the part gives them. */
    public static class DefaultSpannable implements ISpannableString {
        @Override
        public void setSpan(SpannableString spannable, RichItem item) {
            int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            if (!TextUtils.isEmpty(item.color)) {
                try {
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor(item.color)), item.start, item.end, flags);
                } catch (IllegalArgumentException ignored) {
                    // a colour that does not parse leaves the part in the text's colour
                }
            }
            if (item.fontSize > 0) {
                spannable.setSpan(new AbsoluteSizeSpan(item.fontSize, true), item.start, item.end, flags);
            }
            if ("bold".equalsIgnoreCase(item.fontWeight)) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), item.start, item.end, flags);
            }
        }
    }

    /**
     * Shows the text with its parts in the view; with no spannable the plain text. A part out of
     * the text's range is skipped.
     */
    public void bindTextView(TextView textView, ISpannableString spannable) {
        if (textView == null) {
            return;
        }
        if (!TextUtils.isEmpty(color)) {
            try {
                textView.setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
                // keeps the view's colour
            }
        }
        String content = text == null ? "" : text;
        if (spannable == null || info == null || info.isEmpty()) {
            textView.setText(content);
            return;
        }
        SpannableString spannableString = new SpannableString(content);
        for (RichItem item : info) {
            if (item != null && item.start >= 0 && item.start < item.end && item.end <= content.length()) {
                spannable.setSpan(spannableString, item);
                if (clickListener != null && !TextUtils.isEmpty(item.link)) {
                    final String link = item.link;
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            clickListener.onClick(link);
                        }
                    }, item.start, item.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        textView.setText(spannableString);
    }

    @Override
    public String toString() {
        return text;
    }
}
