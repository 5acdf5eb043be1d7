/*
 * A RUIText that centers its text and reports each click to its action listener as
 * ACTION_TYPE_CLICK, with itself as the source. Its Style adds a minimum height, a line limit,
 * ellipsizing and a length limit on top of the text style.
 */
package rui;

import android.content.Context;
import android.text.TextUtils;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;

import rui.style.DimenValue;

/**
 * Text button: a click reports action 1000.
 */
public class RUIButton extends RUIText {
    public static final int ACTION_TYPE_CLICK = 1000;

    public RUIButton(Context context) {
        this(context, null);
    }

    public RUIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> {
            if (mActionListener != null) {
                mActionListener.onAction(ACTION_TYPE_CLICK, this);
            }
        });
    }

    public static class Style<T extends RUIButton> extends RUIText.Style<T> {
        public DimenValue mMinHeight;
        public int mMaxLines;
        public TextUtils.TruncateAt mEllipsize;
        /** Longest label in characters; -1 for no limit. */
        public int mMaxTextLength;

        @Override
        public void updateView(T view) {
            super.updateView(view);
            // Gravity 0 is treated as unset, so the button goes back to centered after the text
            // style is applied.
            if (mGravity == 0) {
                view.setGravity(Gravity.CENTER);
            }
            if (mMinHeight != null) {
                view.setMinHeight((int) getDimenPixels(mMinHeight, view.getResources()));
            }
            // Zero or a negative value leaves the view's current line limit unchanged.
            if (mMaxLines > 0) {
                view.setMaxLines(mMaxLines);
            }
            view.setEllipsize(mEllipsize);
            // The filter list is replaced on every update, so earlier filters are dropped. A value
            // of 12 allows 12 characters; 0 or -1 removes the limit.
            view.setFilters(mMaxTextLength > 0
                    ? new InputFilter[] {new InputFilter.LengthFilter(mMaxTextLength)} : new InputFilter[0]);
        }
    }
}
